package com.hp.sw.bto.ast.generichandlers.conf;

import com.hp.sw.bto.ast.generichandlers.GenericHandlerConfigurationException;
import com.hp.sw.bto.ast.generichandlers.utils.FileLoader;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;

/**
 * Loads a JAXB configuration file on the first getConfiguration() and keeps the result. A failed
 * load caches nothing, so the next call tries again.
 */
public abstract class JaxB2ConfigurationManager<T> {

    private static final Log logger = LogFactory.getLog(JaxB2ConfigurationManager.class);

    private volatile T configuration;

    protected JaxB2ConfigurationManager() {
    }

    protected abstract String getJaxbPackage();

    protected abstract String getDefaultInitFileName();

    protected abstract T parseJaxbObject(Object jaxbObject);

    /**
     * The schema to validate against, or null to skip validation.
     */
    protected abstract InputStream getSchemaInputStream();

    public T getConfiguration() {
        T result = configuration;
        if (result == null) {
            synchronized (this) {
                result = configuration;
                if (result == null) {
                    result = load();
                    configuration = result;
                }
            }
        }
        return result;
    }

    private T load() {
        String fileName = getDefaultInitFileName();
        try (InputStream in = FileLoader.loadFileAsStream(fileName)) {
            JAXBContext jaxbContext = JAXBContext.newInstance(getJaxbPackage(), getClass().getClassLoader());
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // The JAXB RI skips a value whose adapter throws (e.g. an eNCh# secret that cannot be
            // decrypted); this handler fails the load on it instead.
            unmarshaller.setEventHandler(event -> event.getSeverity() == ValidationEvent.WARNING);
            try (InputStream schema = getSchemaInputStream()) {
                if (schema != null) {
                    unmarshaller.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                            .newSchema(new StreamSource(schema)));
                } else {
                    logger.warn("No schema for " + fileName + ", loading it without validation");
                }
            }
            Object root = JAXBIntrospector.getValue(unmarshaller.unmarshal(in));
            if (logger.isDebugEnabled()) {
                logger.debug("Loaded " + fileName);
            }
            return parseJaxbObject(root);
        } catch (IOException | JAXBException | SAXException e) {
            throw new GenericHandlerConfigurationException("Cannot load configuration " + fileName + ": " + e, e);
        }
    }
}

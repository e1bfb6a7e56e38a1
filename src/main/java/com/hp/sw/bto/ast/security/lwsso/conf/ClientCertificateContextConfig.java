/*
 * Holds the client-certificate inbound settings and turns them into three working objects: a
 * retriever that pulls a user identifier out of a certificate field, a retriever that fetches the
 * certificate from a request attribute, and an optional login-name resolving callback loaded by
 * class name. The constructor copies every value from the InClientCertificate source and then
 * builds the three objects in turn. Each setter that affects one of these objects rebuilds it at
 * once, so an invalid combination fails with LWSSOConfigurationException at the moment it is set.
 * The enabled flag comes from the base class through the handler-enabled methods.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.InClientCertificate;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.UserIdentifierRetrieveFieldType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.UserIdentifierRetrieveModeType;
import com.hp.sw.bto.ast.security.cert.ClientCertificateRetriever;
import com.hp.sw.bto.ast.security.cert.ClientCertificateRetrieverFactory;
import com.hp.sw.bto.ast.security.cert.UserIdentifierRetriever;
import com.hp.sw.bto.ast.security.cert.UserIdentifierRetrieverFactory;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.lwsso.Constants;
import com.hp.sw.bto.ast.security.lwsso.callbacks.LoginNameResolvingCallback;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClientCertificateContextConfig extends BasicContextConfig implements ClientCertificateInboundConfigurationModifier,
		ClientCertificateInboundConfigurationReader
{
	private static final long serialVersionUID = -9063528350456743669L;

	private static final Log logger = LogFactory.getLog(ClientCertificateContextConfig.class);

	private String userIdentifierRetrieveField = null;

	private String userIdentifierRetrieveMode = null;

	private String userIdentifierRetrieveFieldPart = null;

	/**
	 * Read only inside createLoginNameResolvingCallback; changing it later through its setter
	 * neither builds nor drops the callback.
	 */
	private boolean isEnabledLoginNameResolving = false;

	private String loginNameResolvingClass = null;

	/**
	 * Stays null unless resolving was enabled when a callback was last built; turning resolving
	 * off afterwards leaves the last instance in place.
	 */
	private LoginNameResolvingCallback loginNameResolvingCallback = null;

	public LoginNameResolvingCallback getLoginNameResolvingCallback()
	{
		return loginNameResolvingCallback;
	}

	/**
	 * The two factories are static and shared by every instance; only the retrievers they produce
	 * belong to one configuration.
	 */
	private static final UserIdentifierRetrieverFactory userIdentifierRetrieverFactory = UserIdentifierRetrieverFactory
			.getUserIdentifierRetrieverFactory();

	private UserIdentifierRetriever userIdentifierRetriever;

	private static final ClientCertificateRetrieverFactory clientCertificateRetrieverFactory = ClientCertificateRetrieverFactory
			.getClientCertificateRetrieverFactory();

	private ClientCertificateRetriever clientCertificateRetriever;

	private String requestAttributeName;
	
	/**
	 * Copies all source values before building anything, because each create method reads the
	 * fields rather than taking arguments; value() is called on the field and mode types, so both
	 * must be present in the source. The callback is built last, so errors in the retriever
	 * settings are reported first.
	 */
	public ClientCertificateContextConfig(InClientCertificate inClientCertificate)
	{
		// First save all the values
		// InClientCertificate parameters

		UserIdentifierRetrieveFieldType userIdentifierRetrieveFieldType = inClientCertificate.getUserIdentifierRetrieveField();
		userIdentifierRetrieveField = userIdentifierRetrieveFieldType.value();
		logger.debug("userIdentifierRetrieveField is [" + userIdentifierRetrieveField + "]");

		UserIdentifierRetrieveModeType userIdentifierRetrieveModeType = inClientCertificate.getUserIdentifierRetrieveMode();
		userIdentifierRetrieveMode = userIdentifierRetrieveModeType.value();
		logger.debug("userIdentifierRetrieveMode is [" + userIdentifierRetrieveMode + "]");

		userIdentifierRetrieveFieldPart = inClientCertificate.getUserIdentifierRetrieveFieldPart();
		logger.debug("userIdentifierRetrieveFieldPart is [" + userIdentifierRetrieveFieldPart + "]");

		requestAttributeName = inClientCertificate.getRequestAttributeName();
		logger.debug("requestAttributeName is [" + requestAttributeName + "]");

		isEnabledLoginNameResolving = inClientCertificate.isEnabledLoginNameResolving();
		logger.debug("isEnabledLoginNameResolving is [" + isEnabledLoginNameResolving + "]");

		loginNameResolvingClass = inClientCertificate.getLoginNameResolvingClass();
		logger.debug("loginNameResolvingClass is [" + loginNameResolvingClass + "]");

		// Create UserIdentifierRetriever instance
		createUserIdentifierRetriever();

		// Create ClientCertificateRetriever instance
		createClientCertificateRetriever();

		// Create LoginNameResolvingCallback instance
		createLoginNameResolvingCallback();
	}

	public String getUserIdentifierRetrieveFieldPart()
	{
		return userIdentifierRetrieveFieldPart;
	}

	public String getUserIdentifierRetrieveMode()
	{
		return userIdentifierRetrieveMode;
	}

	public boolean isEnabledLoginNameResolving()
	{
		return isEnabledLoginNameResolving;
	}

	/**
	 * Each of the three identifier setters stores its value first and then rebuilds the retriever
	 * with the current other two, so every intermediate combination is checked. Example: to move
	 * from SubjectDN/EntireField to SubjectAlternativeName with a part, set the part, then the
	 * mode to FieldPart, then the field; setting the field first meets EntireField and throws, and
	 * the new field value stays stored.
	 */
	public void setUserIdentifierRetrieveFieldPart(String userIdentifierRetrieveFieldPart)
	{
		this.userIdentifierRetrieveFieldPart = userIdentifierRetrieveFieldPart;
		createUserIdentifierRetriever();
	}

	public void setUserIdentifierRetrieveMode(String userIdentifierRetrieveFieldMode)
	{
		this.userIdentifierRetrieveMode = userIdentifierRetrieveFieldMode;
		createUserIdentifierRetriever();
	}

	public void setUserIdentifierRetrieveField(String userIdentifierRetrieveField)
	{
		this.userIdentifierRetrieveField = userIdentifierRetrieveField;
		createUserIdentifierRetriever();
	}

	/**
	 * Only stores the flag; call it with true before setLoginNameResolvingClass, because the
	 * callback is instantiated only when the flag is already set.
	 */
	public void setEnabledLoginNameResolving(boolean isUserNameResolvingEnabled)
	{
		this.isEnabledLoginNameResolving = isUserNameResolvingEnabled;
	}

	public String getRequestAttributeName()
	{
		return requestAttributeName;
	}

	/**
	 * Rebuilds the certificate retriever, so a null name throws here, after it has already been
	 * stored.
	 */
	public void setRequestAttributeName(String requestAttributeName)
	{
		this.requestAttributeName = requestAttributeName;
		createClientCertificateRetriever();
	}

	public UserIdentifierRetriever getUserIdentifierRetriever()
	{
		return userIdentifierRetriever;
	}

	public ClientCertificateRetriever getClientCertificateRetriever()
	{
		return clientCertificateRetriever;
	}

	public String getUserIdentifierRetrieveField()
	{
		return userIdentifierRetrieveField;
	}

	public String getLoginNameResolvingClass()
	{
		return loginNameResolvingClass;
	}

	/**
	 * With resolving enabled the class is loaded and instantiated straight away; with it off the
	 * name is only stored.
	 */
	public void setLoginNameResolvingClass(String loginNameResolvingClass)
	{
		this.loginNameResolvingClass = loginNameResolvingClass;
		// Recreate callback instance if possible!
		createLoginNameResolvingCallback();
	}

	/**
	 * Selects the retriever from the field and mode pair: SubjectDN accepts EntireField or
	 * FieldPart, SubjectAlternativeName rejects EntireField, and a field-part retriever needs a
	 * non-null part. If the field matches neither constant, or SubjectDN comes with a mode
	 * matching neither, no retriever is created and the current one is kept.
	 */
	private void createUserIdentifierRetriever()
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("createUserIdentifierRetriever() - start");
		}
		// First understand requested retriever
		if (Constants.UserIdentifierRetrieveField.SubjectDN.equals(userIdentifierRetrieveField))
		{
			if (Constants.UserIdentifierRetrieveMode.EntireField.equals(userIdentifierRetrieveMode))
			{
				// SubjectDN, EntireField
				userIdentifierRetriever = userIdentifierRetrieverFactory.createSubjectDnRetriever();
			}
			else if (Constants.UserIdentifierRetrieveMode.FieldPart.equals(userIdentifierRetrieveMode))
			{
				// SubjectDN, FieldPart
				if (userIdentifierRetrieveFieldPart == null)
				{
					String errorString = "Can not create ClientCertificate"
							+ " configuration : userIdentifierRetrieveFieldPart is null when userIdentifierRetrieveMode is ["
							+ userIdentifierRetrieveMode + "].";
					logger.error(errorString);
					throw new LWSSOConfigurationException(errorString);
				}
				userIdentifierRetriever = userIdentifierRetrieverFactory
						.createSubjectDnRetriever(userIdentifierRetrieveFieldPart);
			}
		}
		else if (Constants.UserIdentifierRetrieveField.SubjectAlternativeName.equals(userIdentifierRetrieveField))
		{
			// Any mode other than EntireField, including null or an unknown value, goes to the
			// field-part branch for this field.
			if (Constants.UserIdentifierRetrieveMode.EntireField.equals(userIdentifierRetrieveMode))
			{
				// SubjectAlternativeName, EntireField - Illegal!
				String errorString = "Can not create ClientCertificate"
						+ " configuration: userIdentifierRetrieveMode can not be [" + userIdentifierRetrieveMode
						+ "] when userIdentifierRetrieveField is [" + userIdentifierRetrieveField
						+ "]. In addition, userIdentifierRetrieveFieldPart can not be empty.";
				logger.error(errorString);
				throw new LWSSOConfigurationException(errorString);
			}
			else
			{
				// SubjectAlternativeName, FieldPart
				if (userIdentifierRetrieveFieldPart == null)
				{
					String errorString = "Can not create ClientCertificate"
							+ " configuration : userIdentifierRetrieveFieldPart is null when userIdentifierRetrieveMode is ["
							+ userIdentifierRetrieveMode + "].";
					logger.error(errorString);
					throw new LWSSOConfigurationException(errorString);
				}
				userIdentifierRetriever = userIdentifierRetrieverFactory
						.createSubjectAlternativeNameRetriever(userIdentifierRetrieveFieldPart);
			}
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("createUserIdentifierRetriever() - end");
		}
	}

	private void createClientCertificateRetriever()
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("createClientCertificateRetriever() - start");
		}

		// Only null is rejected here; an empty string is passed on to the factory.
		if (requestAttributeName == null)
		{
			String errorString = "Can not create ClientCertificate configuration : requestAttributeName is null.";
			logger.error(errorString);
			throw new LWSSOConfigurationException(errorString);

		}
		clientCertificateRetriever = clientCertificateRetrieverFactory.createClientCertificateRetriever(requestAttributeName);
		if (logger.isDebugEnabled())
		{
			logger.debug("createClientCertificateRetriever() - end");
		}
	}

	private void createLoginNameResolvingCallback()
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("createLoginNameResolvingCallback() - start");
		}

		// When resolving is disabled nothing is built and any earlier callback is kept.
		if (isEnabledLoginNameResolving)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("LoginNameResolving is enabled, so start instantiate callback class [" + loginNameResolvingClass
						+ "].");
			}
			if (LWSSOInternalUtils.isStringEmpty(loginNameResolvingClass))
			{
				String errString = "LoginNameResolving is enabled, but the callback loginNameResolvingClass name is empty.";
				logger.error(errString);
				throw new LWSSOConfigurationException(errString);
			}
			@SuppressWarnings("unchecked")
			Class<? extends LoginNameResolvingCallback> resolvingClass = null;
			try
			{
				// The Class cast is unchecked and verifies nothing; a class that does not
				// implement LoginNameResolvingCallback fails at the instance cast on the next line
				// with ClassCastException, caught below. newInstance needs an accessible
				// no-argument constructor, otherwise InstantiationException or
				// IllegalAccessException follows, both wrapped with their cause.
				resolvingClass = (Class<? extends LoginNameResolvingCallback>) Class.forName(loginNameResolvingClass);
				loginNameResolvingCallback = (LoginNameResolvingCallback) resolvingClass.newInstance();
			}
			catch (ClassCastException e)
			{
				String errString = "Class [" + loginNameResolvingClass + "] is not instance of  ["
						+ LoginNameResolvingCallback.class.getSimpleName() + "].";
				logger.error(errString);
				throw new LWSSOConfigurationException(errString, e);
			}
			catch (ClassNotFoundException e)
			{
				String errString = "Class [" + loginNameResolvingClass + "] for creation resolving callback was not found.";
				logger.error(errString);
				throw new LWSSOConfigurationException(errString, e);
			}
			catch (InstantiationException e)
			{
				String errString = "Cannot instantiate class [" + loginNameResolvingClass + "].";
				logger.error(errString);
				throw new LWSSOConfigurationException(errString, e);
			}
			catch (IllegalAccessException e)
			{
				String errString = "Cannot instantiate class [" + loginNameResolvingClass + "].";
				logger.error(errString);
				throw new LWSSOConfigurationException(errString, e);
			}
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("createLoginNameResolvingCallback() - end");
		}
	}

	/**
	 * Maps the handler-enabled property onto the inherited enabled flag; the matching setter does
	 * the same.
	 */
	public boolean isClientCertificateInboundHandlerEnabled()
	{
		return isEnabled();
	}

	public void setClientCertificateInboundHandlerEnabled(boolean enabled)
	{
		setEnabled(enabled);
	}

}

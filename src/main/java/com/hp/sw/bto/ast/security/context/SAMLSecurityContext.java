/*
 * Builds a security context from the SAML token in a SOAP message context. The token's
 * authentication name becomes the user name, and its customer, when present, becomes the CUSTOMER
 * attribute.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.security.lwsso.saml.LWSSOSamlException;
import com.hp.sw.bto.ast.security.lwsso.saml.SAMLTokenParser;

public class SAMLSecurityContext extends BAContainerSecurityContext {
    
  private static final long serialVersionUID = 9170732547669584410L;

  protected SAMLSecurityContext(SOAPMessageContext msgContext) throws SecurityContextCreationException {
    try {
      SAMLTokenParser samlTokenParser = SAMLTokenParser.createSAMLTokenParser(msgContext);
      samlToken = samlTokenParser;
      if (samlTokenParser == null) {
        throw new SecurityContextCreationException("Saml token not found.");
      }
      String authName = samlTokenParser.getAuthName();
      String customer = samlTokenParser.getAuthCustomer();
      securityContextData.setUserName(authName);
      if (customer != null) {
         securityContextData.addAttribute("CUSTOMER", customer);
      }
    } catch (LWSSOSamlException e) {
      // Parser errors are rethrown with the original exception as cause, so callers handle one
      // checked exception type.
      throw new SecurityContextCreationException(e);
    }
  }
}

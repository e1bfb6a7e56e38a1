package com.hp.sw.bto.ast.security.lwsso.callbacks;

import java.security.cert.X509Certificate;

/**
 * The LoginNameResolving call back is responsible to resolve user name as stored in the AAD according to some identifier
 * supplied in Client Certificate.
 * The resolving of user name can be used when ClientCertificate inbound handler is configured to retrieve user identifier
 * from subject DN or subject alternative name field of client certificate.
 * LWSSO can store the value in security context as user name but the user name may not be found in the AAD and only part od it
 * is a user name. For example, the email or LDAP distinguished name of the user. In this case, the user name should be
 * retrieved and name of the user should be fetched from the AAD according to the value retrieved from client certificate.
 * For that purpose, the Callback interface is supplied.
 * It presumed that the user that corresponds to the parameters exists in the AAD. If no user exists the callback should throw
 * LWSSOAuthenticationException.
 *
 */
public interface LoginNameResolvingCallback
{
	/**
	 * 
	 * Returns user name that corresponds to the parameters. The user name is supposed to exist in the AAD, so if no user name
	 * found, the callback should throw LWSSOAuthenticationException.
	 * In order to break a loop, if the resolved login name is same as supplied as first parameter, the method should not
	 * throw exception and return the same value.
	 * 
	 * @param userIdentifier User identifier retrieved from client certificate according to rules configured in LWSSO 
	 * configuration file
	 * 
	 * @param userIdentifierModeField Textual representation of user identifier location including retrieving mode, what was 
	 * used in order to retrieve the user name. Example: SubjectDN:CN 
	 * 
	 * @param clientCertificate X509Certificate instance that holds entire client certificate. 
	 * Here it holds only 1 certificate. Can be used to retrieve more certificate fields than retrieved by LWSSO before.
	 * @return the user name as it is stored in the AAD
	 * @throws LWSSOAuthenticationException if user does not exist.
	 */
	public String resolveLoginNameByUserIdentifier(String userIdentifier, String userIdentifierModeField, X509Certificate clientCertificate);
}

package com.hp.sw.bto.ast.security.cert;

/**
 * UserIdentifierRetrieverFactory provides three ways to get user identifier
 * 
 *
 */
public abstract class UserIdentifierRetrieverFactory {
	/**
	 * Create UserIdentifierRetriever instance and retrieves CN 
	 * within subject DN as user identifier. CN is default attribute 
	 * for subject DN.
	 * 
	 * @return SubjectDnRetriever instance
	 */
	public abstract  UserIdentifierRetriever createSubjectDnRetriever();
	
	/**
	 * Create UserIdentifierRetriever instance and retrieves attribute name 
	 * within subject DN as user identifier.
	 * 
	 * @param retrieveAttr specified attribute name within subject DN.
	 * @return  SubjectDnRetriever instance
	 */
	public abstract  UserIdentifierRetriever createSubjectDnRetriever(String retrieveAttr);		

	
	/**
	 * Create UserIdentifierRetriever instance and retrieves alternative name attribute name 
	 * within subjectAlternativeName attribute as user identifier.
	 * 
	 * @param alternativeIdentifier specified alternative name attribute of subjectAlternativeName
	 * @return SubjectAlternativeNameRetriever instance
	 */
	public abstract UserIdentifierRetriever 	createSubjectAlternativeNameRetriever(String alternativeIdentifier);
	
	
	/**
	 * static method returns instance of UserIdentifierRetrieverFactory
	 * 
	 * @return UserIdentifierRetrieverFactory instance
	 */
	public static UserIdentifierRetrieverFactory getUserIdentifierRetrieverFactory() {
		// This always returns the one factory held by the locator enum. The implementation class
		// is package-private, so code outside this package obtains a factory only through this
		// method. The same instance is shared by every caller, so it must not carry per-call
		// state.
		return UserIdentifierRetrieverFactoryLocator.getFactory();
	}
}

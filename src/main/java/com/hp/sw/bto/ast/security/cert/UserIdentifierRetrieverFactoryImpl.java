/*
 * Default user-identifier factory handed out by the locator; each method constructs a new
 * retriever and passes its argument through unchanged.
 */
package com.hp.sw.bto.ast.security.cert;

class UserIdentifierRetrieverFactoryImpl extends 
	UserIdentifierRetrieverFactory {
	protected UserIdentifierRetrieverFactoryImpl() {
		super();
	}	

	public UserIdentifierRetriever createSubjectDnRetriever() {
		return new SubjectDnRetriever();
	}

	/**
	 * The attribute name goes to the constructor without any check here.
	 */
	public UserIdentifierRetriever createSubjectDnRetriever(String retrieveAttr) {
		return new SubjectDnRetriever(retrieveAttr);
	}

	public UserIdentifierRetriever createSubjectAlternativeNameRetriever(String alternativeIdentifier) {
		return new SubjectAlternativeNameRetriever(alternativeIdentifier);
	}
}

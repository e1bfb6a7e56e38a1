/*
 * Enum singleton creating the default user-identifier factory once; getFactory returns that
 * instance every time.
 */
package com.hp.sw.bto.ast.security.cert;

enum UserIdentifierRetrieverFactoryLocator {
	instance;
	private UserIdentifierRetrieverFactory defaultFactory = new UserIdentifierRetrieverFactoryImpl();
	
	static  UserIdentifierRetrieverFactory getFactory() {
		return instance.defaultFactory;
	}
}

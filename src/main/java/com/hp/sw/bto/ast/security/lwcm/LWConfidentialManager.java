package com.hp.sw.bto.ast.security.lwcm;

/**
 * A file of named secrets, each encrypted with a password.
 */
public interface LWConfidentialManager {

	void store(String alias, Object value, String password) throws LWConfidentialManagerException;

	Object retrieve(String alias, String password) throws LWConfidentialManagerException;
}

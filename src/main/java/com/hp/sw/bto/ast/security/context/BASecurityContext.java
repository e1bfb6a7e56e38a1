/*
 * Holds Basic Authentication credentials that callers set through updateBACredentials. validate,
 * enableSSO and disableSSO all return false, so the object only carries a username and password
 * for other code to read.
 */
package com.hp.sw.bto.ast.security.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * BASecurityContext - basic authentication security context.
 * 
 */
public class BASecurityContext extends BaseSecurityContext
{
    private static final long serialVersionUID = -4590812067379650496L;
    /**
     * Separate from the username passed to super; getUsername returns this field, which stays null
     * until updateBACredentials is called.
     */
    private String username = null;
    private String password = null;

    protected BASecurityContext(String username, String customer)
    {
        super(username, customer);
    }

    public boolean disableSSO(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domainName)
    {
        return false;
    }

    public boolean enableSSO(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domainName)
    {
        return false;
    }

    public boolean validate(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
    {
        return false;
    }

    @Override
    public String getUsername()
    {
        return username;
    }

    @Override
    public String getPassword()
    {
        return password;
    }

    /**
     * Replaces both values together with no null checks, so passing null clears a credential.
     */
    public void updateBACredentials(String username, String password)
    {
        this.password = password;
        this.username = username;
    }

    public boolean isSessionScope()
    {
        return true;
    }

}

/*
 * Write-side contract for UI configuration settings: a login URL, logout and nonsecure URL lists,
 * protected domains, multi-domain trusted hosts and reverse proxy settings, with list-valued
 * settings changed through clear and add methods rather than whole-list setters.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface UIConfigurationModifier
{
    void setLoginURL(String strURL);
    
    void clearLogoutURLs();
    
    void addLogoutURL(String strURL, String type, String value);
    
    void clearNonsecureURLs();
    
    void addNonsecureURL(String strURL, String type, String value);

    void clearProtectedDomains();
    
    void addProtectedDomain(String domain);
    
    void clearMultiDomainTrustedHosts();
    
    void addMultiDomainTrustedDNSDomain(String domain);
    
    void addMultiDomainTrustedFQDN(String fqdn);
    
    void addMultiDomainTrustedNetBiosName(String netbiosName);
    
    void addMultiDomainTrustedIP(String strIP);
    
    void setReverseProxyEnabled(boolean isEnabled);
    
    void setReverseProxy(String strFullServerURL, String[] strauthAppIPs);
    
}

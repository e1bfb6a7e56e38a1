/*
 * Read-side counterpart of UIConfigurationModifier, exposing logout and nonsecure URLs as nested
 * string maps and trusted hosts split by kind: DNS domain, FQDN, NetBIOS name and IP.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import java.util.Map;

public interface UIConfigurationReader
{
    String getLoginURL();
    
    Map<String, Map<String, String>> getLogoutURLs();
    
    Map<String, Map<String, String>> getNonsecureURLs();
    
    String[] getProtectedDomains();
    
    String[] getMultiDomainTrustedHosts();
    
    String[] getMultiDomainTrustedDNSDomains();
    
    String[] getMultiDomainTrustedFQDNs();
    
    String[] getMultiDomainTrustedNetBiosNames();
    
    String[] getMultiDomainTrustedIPs();
    
    boolean isReverseProxyEnabled();
    
    String getFullServerURL();
    
    String[] getReverseProxyIPs();
}

package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * The web-service configuration the engine tests share; ENGINE is the service-type of the engine
 * under test. Inbound: the LWSSO cookie or a BASIC login the container checked, then in-validate;
 * services named ...idm take the IdM headers instead. Outbound: out-lwsso, except for addresses
 * ending in /basic (out-basic-authentication as svc) and /idm (out-identity-management).
 */
final class WSConfiguration {

    static final String TEXT = """
            <lwsso-config xmlns="http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0">
              <enableLWSSO enableLWSSOFramework="true" enableCookieCreation="true"/>
              <webui>
                <validation>
                  <in-ui-lwsso>
                    <lwssoValidation id="lwssoVal"><crypto initString="WebServicesSharedSecret1"/></lwssoValidation>
                  </in-ui-lwsso>
                </validation>
                <creation>
                  <lwssoCreationRef id="lwssoCre">
                    <lwssoValidationRef refid="lwssoVal"/>
                    <expirationPeriod>60</expirationPeriod>
                  </lwssoCreationRef>
                </creation>
              </webui>
              <web-service>
                <inbound>
                  <default>
                    <in-lwsso refid="lwssoVal"/>
                    <in-basic-authentication parseUserDetails="never"/>
                    <in-validate/>
                  </default>
                  <service service-pattern=".*idm" service-type="ENGINE">
                    <in-identity-management>
                      <identity-management>
                        <userNameHeaderName>X-IdM-User</userNameHeaderName>
                        <cookieName>IDM_TOKEN</cookieName>
                      </identity-management>
                    </in-identity-management>
                    <in-validate/>
                  </service>
                </inbound>
                <outbound>
                  <default>
                    <out-lwsso refid="lwssoCre"/>
                  </default>
                  <service service-pattern=".*/basic" service-type="ENGINE">
                    <out-basic-authentication username="svc" password="svc-pw"/>
                  </service>
                  <service service-pattern=".*/idm" service-type="ENGINE">
                    <out-identity-management/>
                  </service>
                </outbound>
              </web-service>
            </lwsso-config>
            """;

    private WSConfiguration() {
    }

    static void write(String engine) throws Exception {
        FilterServer.writeConfiguration(TEXT.replace("ENGINE", engine));
    }

    /** A cookie for user, issued with the configuration's creation settings (loads the configuration). */
    static String cookie(String user) throws Exception {
        return ((LWSSOSecurityContext) SecurityContextInternalFactoryImpl.getInstance().createUILWSSOCreationSecurityContext(
                SecurityContextFactoryUtils.getSecurityContextFactory().createSecurityContext(user).getSecurityContextData())).getToken();
    }

    static String tampered(String cookie) {
        char[] changed = cookie.toCharArray();
        changed[20] = changed[20] == 'A' ? 'B' : 'A';
        return new String(changed);
    }

    /** No filter: the engine under test guards its own servlet. */
    public static class Pass implements Filter {
        public void init(FilterConfig filterConfig) {
        }

        public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
            chain.doFilter(request, response);
        }

        public void destroy() {
        }
    }
}

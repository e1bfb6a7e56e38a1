package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.sw.bto.ast.generichandlers.RestClientMessageContext;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.Constants;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;

import java.io.IOException;
import java.net.URL;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * The web-service configuration the engine tests share, with no webui section; ENGINE is the service-type of the engine
 * under test. Inbound: the LWSSO cookie or a BASIC login the container checked, then in-validate;
 * services named ...idm take the IdM headers instead. Outbound: out-lwsso, except for addresses
 * ending in /basic (out-basic-authentication as svc) and /idm (out-identity-management).
 */
final class WSConfiguration {

    static final String TEXT = """
            <lwsso-config xmlns="http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0">
              <enableLWSSO enableLWSSOFramework="true" enableCookieCreation="true"/>
              <web-service>
                <inbound>
                  <default>
                    <in-lwsso><lwssoValidation><crypto initString="WebServicesSharedSecret1"/></lwssoValidation></in-lwsso>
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
                    <out-lwsso>
                      <lwssoCreation><crypto initString="WebServicesSharedSecret1"/><expirationPeriod>60</expirationPeriod></lwssoCreation>
                    </out-lwsso>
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

    /** The cookie out-lwsso puts on a REST call to url for user (loads the configuration). */
    static String cookie(String user, String url) throws Exception {
        RestClientMessageContext call = new RestClientMessageContext(new URL(url), null);
        call.setAdditionalProperty(Constants.SECURITY_CONTEXT_STUB_PARAM,
                SecurityContextFactoryUtils.getSecurityContextFactory().createSecurityContext(user));
        WSInvocationManager.getInstance().runGenericHandlers(call, null);
        return call.getHeaders().get("Cookie");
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

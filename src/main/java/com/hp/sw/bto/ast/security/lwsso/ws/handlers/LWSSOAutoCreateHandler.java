package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.InLwssoAutoCreate;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.OutLwsso;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextCreationException;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler configured by an InLwssoAutoCreate configuration that automatically
 * creates the LW-SSO token.
 *
 */
public class LWSSOAutoCreateHandler extends BaseReceiverHandler {
    /**
     * The logger which will be used throughout the code of the handler.
     */
    private static final Log logger =
        LogFactory.getLog(LWSSOAutoCreateHandler.class);

    private static final SecurityContextInternalFactory internalFactory =
        SecurityContextInternalFactoryImpl.getInstance();


    /**
     * The flag only for the "AutoCreateHandler" setting. If the value is "true", the handler may
     * auto create the LWSSO token. If the value is "false", the handler does not create the
     * LWSSO token. Default value is "false".
     */
    private boolean enabledAutoCookieCreationForHandler = false;

   /**
    * If the LW-SSO userName is different from the userName of the previous handlers and
    * enabledUserReplacement==true then we try to create new context with the previous handlers
    * userName (saving cookieIssuerHandler) and enable LWSSO.
    */
    private boolean enabledUserReplacement = false;


    /**
    * Configures the LWSSOAutoCreateHandler.
    *
    * @param configuration the configuration to be used by the handler.
    */
    @Override
    public void configure(Object configuration){

        if (logger.isDebugEnabled()){
            logger.debug("configure(Object) - start");
        }
        if (configuration instanceof InLwssoAutoCreate) {
            InLwssoAutoCreate inSSOcreate = (InLwssoAutoCreate) configuration;
            enabledAutoCookieCreationForHandler = inSSOcreate.isEnableAutoCookieCreation();
            logger.debug("enabledAutoCookieCreationForHandler ["+enabledAutoCookieCreationForHandler+"]");

            // when a user is authenticated and has an LW-SSO context (pointed by a cookie) with a different user, we should replace it with the context coming from the previous handlers (if the flag is enabled)
            enabledUserReplacement = inSSOcreate.isEnableUserReplacement();
            logger.debug("enabledUserReplacement ["+enabledUserReplacement+"]");



            LWSSOCreationType lwssoConfig = inSSOcreate.getLWSSOCreation();
            if (lwssoConfig != null){
                logger.debug("Use lwsso configuration of handler");
                LWSSOConfigurationImpl lwssoConf = LWSSOConfigurationManager.getInstance().getConfiguration();
                String mode = lwssoConf.getLWSSOMode();
                contextConfig = new LWSSOContextConfig(lwssoConfig, true, mode);
                super.configure(configuration);
            } else {
                // lwssoConfig == null - we have to use the creation configuration
                if (inSSOcreate.getRefid() != null){
                    logger.debug("Refid is not null, lwsso configuration is null, so use lwsso configuration of UI creation");
                    LWSSOConfigurationImpl lwssoConf = LWSSOConfigurationManager.getInstance().getConfiguration();
                    contextConfig = lwssoConf.getCreationContextConfig();
                    super.configure(configuration);
                } else {
                    throw new LWSSOConfigurationException("AutoCreateHandler can not be configured: lwsso configuration is not defined and Refid is null.");
                }
            }
            if (logger.isDebugEnabled()){
                logger.debug("configure(Object) - end");
            }
            return;

        }

        throw new LWSSOConfigurationException("Object must be instance of "
            + OutLwsso.class.getName() + ". Received " +
            configuration.getClass().getName() + " instead.");
    }


    /**
    * Creates new LWSSO security context.
    * The existing LW-SSO token is validated if it is present or if no previous handler supplied a user name.
    * If no valid LW-SSO token exists (or the user may be replaced), a new LW-SSO context is created from
    * the security context of the previous handlers and SSO is enabled for it.
    *
    * @param context context from which the new security context will
    *          be made.
    * @return null if auto creation is disabled or the context can not be created,
    *  otherwise the validated or newly created security context, or the context of the previous handlers
    * */
    @Override
    protected SecurityContext createSecurityContext(MessageContext context){

        if (logger.isTraceEnabled()) {
            logger.trace(
                "createSecurityContext(MessageContext) - start");
        }

        SecurityContext retContext = null;

        HttpServletRequest httpServletRequest = context.getRequest();
        HttpServletResponse httpServletResponse = context.getResponse();
        SecurityContextUtils.setAutoCreateHandlerRequest(httpServletRequest, true);

        if (!enabledAutoCookieCreationForHandler){
            if (logger.isTraceEnabled())


                logger.trace("Cookie should not be created; enabledAutoCookieCreationForHandler is false.  RequestInfo is ["+LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)+"].");

            SecurityContextUtils.setAutoCreateDisabledRequest(httpServletRequest, true);
            return retContext;
        }



        SecurityContextUtils.setAutoCreateDisabledRequest(httpServletRequest, false);

        SecurityContext securityContext = SecurityContextUtils.getSecurityContextFromRequest(httpServletRequest);
        LWSSOConfigurationImpl lwssoConf = LWSSOConfigurationManager.getInstance().getConfiguration();
        boolean enabledAutoCookieCreation = lwssoConf.isEnabledAutoCookieCreation();
        if (enabledAutoCookieCreation && !SecurityContextUtils.isRequestSetCookie(httpServletRequest) ){
            boolean cookieExist = LWSSOSecurityContext.isLWSSOCookieExist(httpServletRequest);


            boolean requestContainEmptyLWSSOToken = SecurityContextUtils.isRequestContainEmptyLWSSOToken(httpServletRequest);
            boolean requestContainNotValidLWSSOToken = false;


            String prevHandlersUserName = null;
            String lwssoUserName = null;
            boolean lwssoUserValidated = false;
            String cookieIssuerHandlerName = null;
            String lwssoCookieIssuerHandlerName = null;

            if (securityContext != null && securityContext.getSecurityContextData() != null){
                prevHandlersUserName = securityContext.getSecurityContextData().getUserName();
                cookieIssuerHandlerName = securityContext.getClass().getSimpleName();
                retContext = securityContext;
            }
            SecurityContext lwssoContext = null;
            if ((cookieExist && !requestContainEmptyLWSSOToken) || prevHandlersUserName == null){
                if (contextConfig == null){
                    String problem = "Handler ["+this+"]. Can not createSecurityContext since contextConfig is null.";
                    logger.trace(problem);
                    addValidationProblem(context,problem);
                    return null;
                }
                // try to validate the LW-SSO token carried by the request
                    try {
                        lwssoContext = internalFactory.createLWSSOSecurityContext((LWSSOContextConfig)contextConfig,httpServletRequest);
                        if (lwssoContext.validate(context.getRequest(), context.getResponse())) {
                            lwssoUserName = lwssoContext.getSecurityContextData().getUserName();
                            lwssoCookieIssuerHandlerName =   ((LWSSOSecurityContext)lwssoContext).getCookieIssuerHandler();
                            lwssoUserValidated = true;
                            retContext = lwssoContext;
                            if (securityContext != null)
                                LWSSOInternalUtils.setIdmContext(securityContext, lwssoContext);
                            requestContainNotValidLWSSOToken = false;
                            
                        } else {


                            requestContainNotValidLWSSOToken = true;
                            String failureMessage = getValidationProblemsAsString(lwssoContext.getValidationProblems());
                            if (failureMessage == null){
                                failureMessage = "Can not validate LWSSO SecurityContext." ;
                            }
                            failureMessage = "Handler [" +this + "]. "+failureMessage;
                            addValidationProblem(context,failureMessage);
                            
                        }

                    } catch (SecurityContextCreationException e){
                        requestContainNotValidLWSSOToken = true;
                        String failureMessage = "Handler [" +this + "]. " +"Can not create LWSSO token :["+e.getMessage()+"].";
                        logger.trace(failureMessage);
                        addValidationProblem(context,failureMessage);
                    }
            }

            boolean allowToReplaceUser = false;
            /**
             * When the user is authenticated and has an LW-SSO context (pointed by a cookie) with a different user,
             * we should replace it with the context coming from the previous handlers (if the flag is enabled).
             */
            if (lwssoUserValidated && prevHandlersUserName != null && !prevHandlersUserName.equalsIgnoreCase(lwssoUserName)){
                if(cookieIssuerHandlerName.equalsIgnoreCase(lwssoCookieIssuerHandlerName)){
                    if (!enabledUserReplacement){
                        if (logger.isTraceEnabled()){
                            logger.trace("The LW-SSO user ["+lwssoUserName+"] is different from ["+ prevHandlersUserName+"], but it can not be replaced, since enabledUserReplacement ["+enabledUserReplacement+"].");

                        }
                    } else {
                        allowToReplaceUser = true;
                        if (logger.isTraceEnabled()){
                            logger.trace("The LW-SSO user will be replaced from ["+lwssoUserName+"] to ["+ prevHandlersUserName+"].");
                        }

                    }
                } else{
                    if (logger.isTraceEnabled()){
                        logger.trace("The LW-SSO user ["+lwssoUserName+"] is different from ["+ prevHandlersUserName+"], but it can not be replaced, since cookieIssuerHandlerName ["+cookieIssuerHandlerName+"] is different from lwssoCookieIssuerHandlerName ["+lwssoCookieIssuerHandlerName+"].");
                    }
                }
            }

            if (logger.isTraceEnabled()){
                logger.trace( "allowToReplaceUser ["+allowToReplaceUser+"]: enabledUserReplacement ["+enabledUserReplacement+"], lwssoUserValidated ["+lwssoUserValidated+"], notAutocreateUserName ["+prevHandlersUserName+"], lwssoUserName ["+lwssoUserName+"]. ");

            }
            if (allowToReplaceUser ||
                    (!cookieExist || (cookieExist && requestContainEmptyLWSSOToken) ||(cookieExist && requestContainNotValidLWSSOToken)) && prevHandlersUserName != null){

                if (logger.isDebugEnabled()){

                    logger.debug("allowToReplaceUser is true or valid LWSSO Cookie does not exist. Try create context from the previous hadlers context. RequestInfo is ["+LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)+"].");

                }
                if (contextConfig == null){
                    String problem = "Handler ["+this+"]. Can not createSecurityContext since contextConfig is null.";
                    logger.trace(problem);
                    addValidationProblem(context,problem);
                    return null;
                }


                SecurityContext autoCreateContext = null;
                if (prevHandlersUserName != null){
                    try {
                        autoCreateContext = internalFactory.createLWSSOSecurityContext((LWSSOContextConfig)contextConfig,securityContext.getSecurityContextData());
                        ((LWSSOSecurityContext)autoCreateContext).setCookieIssuerHandler(cookieIssuerHandlerName);
                        ((LWSSOSecurityContext)autoCreateContext).setAutoCreated(true);
                        LWSSOInternalUtils.setIdmContext(securityContext, autoCreateContext);
                    } catch (SecurityContextCreationException e2){
                        String failureMessage = "Handler [" +this + "]. " +"Can not create LWSSO token from the previous hadlers context :["+e2.getMessage()+"].";
                        logger.trace(failureMessage);
                        addValidationProblem(context,failureMessage);
                        if (logger.isTraceEnabled()) {
                            logger.trace("createSecurityContext(MessageContext) - end");
                        }
                        return null;

                    }
                } else {
                    autoCreateContext = lwssoContext;
                }

                if (logger.isTraceEnabled()){

                    logger.trace( "Try to enableSSO. RequestInfo is ["+LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)+"].");

                }
                LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) autoCreateContext;
                boolean enableSSOSuccessed = lwssoSecurityContext.enableSSO(httpServletRequest, httpServletResponse, null);
                if (enableSSOSuccessed){
                    retContext = lwssoSecurityContext;
                    if (logger.isDebugEnabled()){
                        logger.debug("Success co create the cookie in AutoCreateHandler; Ret is ["+retContext+"]. RequestInfo is ["+LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)+"].");
                        
                    } 
                } else {
                    logger.warn(  "Can not enableSSO in AutoCreateHandler. RequestInfo is ["+LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)+"].");

                    if (prevHandlersUserName == null) {

                        if (logger.isDebugEnabled()){
                            logger.debug( " previous hadlers UserName is null, Can not enableSSO in AutoCreateHandler, so return null .");
                        }
                        retContext = null;
                    }
                }
            }
        }

        if (logger.isTraceEnabled()) {
            logger.trace( "createSecurityContext(MessageContext) - end");

        }
        return retContext;
    }

    /**
     * Validation is always required for this handler.
     *
     * @return true
     */
    @Override
    protected boolean isValidateAlways() {
        if (logger.isTraceEnabled()) {
            logger.trace(
                "isValidateAlways() - true");
        }

        return true;
    }
}

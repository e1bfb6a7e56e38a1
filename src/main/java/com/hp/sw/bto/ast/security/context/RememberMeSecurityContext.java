package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwsso.Constants;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.RememberMeContextConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class RememberMeSecurityContext.
 */
public class RememberMeSecurityContext extends APSBaseSecurityContext {


    /**
     * Security context kept in the AP_PROCESSING_COOKIE cookie. enableRememberMe writes an
     * encrypted token of label=value parts joined by "&". validate reads the token back, checks
     * its age and, if an IP was stored, checks the client IP.
     */
    private static final long serialVersionUID = 6272795616178730063L;

	/** name of expiration parameter */
    public static final String REMEMBER_ME_TOKEN_EXPIRATION = "rmexp";

    /** rm cookie IP name */
    public static final String REMEMBER_ME_CLIENT_IP = "cl_ip";
    
    /** Token expiration period in minutes. **/
    private int expiration = 1;
    
    
    /**
     * A fresh instance keeps 0 until a token supplies a tme part. With 0 and a nonzero expiration,
     * the deadline falls a few minutes after the epoch, so the token counts as expired.
     */
    private static final long NO_TIME = 0;
    private long creationTime = NO_TIME;
    
 
    /**
     * Token parts are matched with startsWith, so no label (tme, rmexp, usr, cl_ip) may be a
     * prefix of another.
     */
    protected static final String CREATION_TIME = "tme";
   
    private String domain = null;

    
    // the logger
    private static final Log logger = LogFactory.getLog(RememberMeSecurityContext.class);

    // data members
    private String loginName = null;
    
    private String IPAddress = null;
   
    //extended configuration for additional environment and setting info
    protected transient RememberMeContextConfig contextConfig = null;
    /**
     * ctor. Protected because there is no outside use for this c'tor.
     * 
     * @param contextConfig
     *            - user declaration.
     * 
     * @throws SecurityContextCreationException
     *             the security context creation exception
     */
    protected RememberMeSecurityContext(final RememberMeContextConfig contextConfig)
        throws SecurityContextCreationException {
        super(contextConfig);

        this.contextConfig = contextConfig;
        // The expiration stays at 1 minute until a parsed token replaces it through setExpiration.
        this.expiration = 1;

    }

    /**
     * ctor.
     * 
     * @param contextConfig
     *            the context config
     * @param httpServletRequest
     *            the http servlet request
     * @param securityContextData
     * 			  Additional security data that should be added to the security context
     * 
     * @throws SecurityContextCreationException
     *             the security context creation exception
     */
    public RememberMeSecurityContext(final RememberMeContextConfig contextConfig,
            final HttpServletRequest httpServletRequest, SecurityContextData securityContextData) 
    		throws SecurityContextCreationException {
        this(contextConfig);

        if (logger.isTraceEnabled()) {
            logger.trace("LWSSOSecurityContext(LWSSOContextConfig, HttpServletRequest) - start");
        }

        // A null argument is replaced with an empty SecurityContextData.
        // populateRememberMeFromCookie can then always write the user name into it.
        if (securityContextData == null) {
			securityContextData = new SecurityContextData();
		}
        this.securityContextData = securityContextData;
        
        if (logger.isTraceEnabled()) {
            logger.trace("LWSSOSecurityContext(LWSSOContextConfig, HttpServletRequest) - end");
        }
    }
    
    /**
     * Returns true only when the cookie decrypts, the token is within its period, and either no IP
     * was stored or the stored IP equals the request's remote address. Other outcomes are recorded
     * through logAndAddValidationProblems, not thrown. A non-numeric rmexp or tme part still
     * throws NumberFormatException from here.
     */
    @Override
    public boolean validate(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse){
        
        if (logger.isDebugEnabled()) {
            logger.debug("validateRememberMeCookie() - start. RequestInfo is [" + LWSSOInternalUtils
                .getRequestInfo4Log(httpServletRequest) + "].");
        }

        boolean ret = false;
        
        if (httpServletRequest == null) {
            logger.warn("validateRememberMeCookie cannot be performed, "
                + "httpServletRequest [" + httpServletRequest
                + "] is null. RequestInfo is ["
                + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
                + "].");
            return ret;
        }
        
        
   
            
        // This call also overwrites the user name in securityContextData, even when it returns
        // false.
        if (populateRememberMeFromCookie(httpServletRequest)) {
            
            if (isTokenNotExpired()) {

                if (logger.isDebugEnabled()) {
                    logger.debug("Token is validated and it is not expired.");
                }

            	// A token built without client IP validation has no cl_ip part, so the IP check is
            	// skipped. The comparison is exact string equality, so the same host written in
            	// two address forms does not match.
            	if ((getIPAddress() != null) && (!getIPAddress().isEmpty())) {
    				if (httpServletRequest.getRemoteAddr().equals(getIPAddress())) {
    					ret = true;
    				} else {
    					// IP addr on the cookie is not match to the actual IP addr.
    					String validationProblem = "Validation can not be "
    							+ "performed, request IP ["
    							+ httpServletRequest.getRemoteAddr()
    							+ "] is not equal to RememberMe cookie IP ["
    							+ getIPAddress() + "].";
    					logAndAddValidationProblems(httpServletRequest,
    							validationProblem);
    				}
    			} else {
    				ret = true;
    			}
            } else {
                // token expired
                String validationProblem = "Validation cannot be performed, token is expired.";
                logger.warn(validationProblem
                    + " RequestInfo is ["
                    + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
                    + "].");
                
                logAndAddValidationProblems(httpServletRequest,
                        validationProblem);
            }
        } else if (isRememberMeCookieExist(httpServletRequest)) {
            // cookie exist in the request , however can not decrypt it.
            String validationProblem = "RememberMe cookie exist in the request,"
                    + " however can not decrypt RememberMe token. Skipping the"
                    + " validation.";
            logAndAddValidationProblems(httpServletRequest, validationProblem);
        } else {
            // cookie does not exist in the request.
            String validationProblem = "RememberMe cookie does not exist in the"
                    + " request, therefore skipping the validation.";
            logAndAddValidationProblems(httpServletRequest, validationProblem);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("validateRememberMeCookie() - end. Ret [" + ret + "].");
        }

        return ret;
    }

    
    private boolean populateRememberMeFromCookie(HttpServletRequest httpServletRequest){
                
        boolean ret = false;
                
                // Didn't validate Security Context in the past.
                String tokenValue = getRememberMeProcessToken(httpServletRequest);

                if ((tokenValue != null) && !tokenValue.equals("")) {
                    logger.debug("Security Context was not validated, so validate it now.");

            		// Decrypt the token.
            		String plainToken = parseToken(tokenValue);
            		
            	 	if ((plainToken != null)
            	 			&& !LWSSOInternalUtils.isStringEmpty(plainToken)) {

            	 		ret = true;
            	 		// Populate the fields from the token.
            	 		String[] tokens = plainToken.split("&");
            	 		// The first usr, rmexp and tme parts are the ones written by buildToken.
            	 		boolean userSet = false;
            	 		boolean expirationSet = false;
            	 		boolean creationTimeSet = false;

            	 		for (int i = 0; i < tokens.length; i++) {
            	 			String token = tokens[i];

            	 			// get IP of the sender.
            	 			if (token.startsWith(REMEMBER_ME_CLIENT_IP)) {
            	 				setIPAddress(token
            	 						.substring((REMEMBER_ME_CLIENT_IP + "=")
            	 								.length()));
            	 			} else if (!userSet && token.startsWith("usr")) {
            	 				userSet = true;
            	 				setLoginName(token.substring(("usr" + "=")
            	 						.length()));
            	 			} else if (!expirationSet && token.startsWith(REMEMBER_ME_TOKEN_EXPIRATION)) {
            	 				expirationSet = true;
        						String expirationString = token
        								.substring((REMEMBER_ME_TOKEN_EXPIRATION + "=")
        										.length());
        						// A non-numeric value throws NumberFormatException.
        						int expirationInt = (new Integer(expirationString)).intValue();
        						setExpiration(expirationInt);
        					} else if (!creationTimeSet && token.startsWith(CREATION_TIME)) {
        						creationTimeSet = true;
        						String time = token.substring((CREATION_TIME + "=")
        								.length());
        						// A non-numeric value throws NumberFormatException.
        						long tokenTime = (new Long(time)).longValue();
        						setCreationTime(tokenTime);

        					} 
            	 			
            	 		} //Loop that walks on all the token's parts.

            	 	}// Decrypted.
                } 
            	// Runs whether or not a token was read, so the stored name may be null or may be a
            	// value kept from an earlier call.
            	String userName = getLoginName();
                securityContextData.setUserName(userName);
                             
                return ret;
    }

      
    /**
     * Get token.
     * 
     * @param httpServletRequest
     *            the http servlet request
     * 
     * @return string
     */
    public String getToken(HttpServletRequest httpServletRequest) {

    	// Builds a new plain token from the current request and configuration and encrypts it. It
    	// does not read the incoming cookie.
    	return getEncryptedValue(getRememberMeToken(httpServletRequest));
    }

    /**
     * Gets the remember me token.
     * 
     * @param httpServletRequest
     *            the http servlet request
     * 
     * @return the remember me token
     */
    private String getRememberMeToken(HttpServletRequest httpServletRequest) {

        return buildToken(httpServletRequest);

    }
    
    
    /**
     * Gets the remember me token from cookie.
     * 
     * @param httpServletRequest
     *            the http servlet request
     * 
     * @return the remember me process token
     */
    private String getRememberMeProcessToken(HttpServletRequest httpServletRequest) {

        if (logger.isDebugEnabled()) {
            logger.debug("getRememberMeProcessToken(HttpServletRequest) - start");
        }

        // This cookie name must match the one used by enableRememberMe, disableRememberMe and
        // isRememberMeCookieExist.
        Cookie rmCookie = getCookie(httpServletRequest, "AP_PROCESSING_COOKIE");
        String ret = LWSSOInternalUtils.getCookieValue(rmCookie);

        if (logger.isDebugEnabled()) {
            logger.debug("getRememberMeProcessToken(HttpServletRequest) - end. Token found ["
                + (ret != null) + "].");
        }

        return ret;
    }
    
    /**
     * Builds the token. <BR>
     * Token is build from the tuples. The delimiter between the values "&".
     * Each tuple build from label and value of specific data. The delimiter
     * between the label and its value is "=" <BR>
     * Labels are: CREATION_TIME, REMEMBER_ME_TOKEN_EXPIRATION, user name and
     * REMEMBER_ME_CLIENT_IP.
     * 
     * @param httpServletRequest
     *            the http servlet request
     * 
     * @return the string that includes all relevant tuples, which are written in
     *         the header or query.
     */
    private String buildToken(HttpServletRequest httpServletRequest) {

    	String ret = null;
    	StringBuilder token = new StringBuilder();

    	token.append(CREATION_TIME);
    	token.append("=");
    	token.append(System.currentTimeMillis());
    	
    	//Expiration period
    	int configExpiration = this.contextConfig.getExpirationPeriod();
        // The period comes from the configuration, not the expiration field, so a new token always
        // carries the configured value.
        token.append("&");
        token.append(REMEMBER_ME_TOKEN_EXPIRATION);
        token.append("=");
        token.append(configExpiration);
        
    	String loginName = securityContextData.getUserName();
    	if (loginName != null) {
    		token.append("&");
    		token.append("usr");
    		token.append("=");
    		token.append(loginName);
    	}
    	// if validation required.
    	if (this.contextConfig.isClientIPValidation()) {
    		String requestIP = httpServletRequest.getRemoteAddr();
    		if (requestIP != null) {
    			token.append("&");
    			token.append(REMEMBER_ME_CLIENT_IP);
    			token.append("=");
    			token.append(requestIP);
    		}
    		
    	}

    	// The tme part is appended first, so the builder is never empty and ret is always set.
    	if ((token != null) && (token.length() > 0)) {
    		ret = token.toString();
    	}

    	return ret;
    }
    
    /**
     * Enable remember me .
     * 
     * @param httpServletRequest
     *            the http servlet request
     * @param httpServletResponse
     *            the http servlet response
     * @param domainName
     * 			calculated domain for cookie.
     * 
     * @return true, if the enabling finished successfully.
     */
    public boolean enableRememberMe(HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse, String domainName) {

        if (logger.isDebugEnabled()) {
            logger.debug("enableRememberMe(HttpServletRequest, HttpServletResponse, String) - start");
        }

        boolean ret = false;
        
        if (httpServletRequest == null || httpServletResponse == null) {
            logger.warn("enableRememberMe cannot be performed, "
                    + "httpServletRequest [" + httpServletRequest
                    + "]  or httpServletResponse [" + httpServletResponse + "] is null. "
                    + "RequestInfo is ["
                    + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
                    + "].");
            return ret;
           
        }

        // should we allow to enable RememberMe after Reverse Proxy decision?
        boolean allowToEnable = false;

        //get the domain from configuration
        String cookieDomainName = calculateDomainForEnable(domainName, httpServletRequest);

        // A computed domain must match the request's domain, otherwise no cookie is written.
        // Without a domain (demo mode or nothing configured), enabling goes ahead without that
        // check.
        if (cookieDomainName != null) {
            this.setDomain(cookieDomainName);
            if (isRequestDomainOk(httpServletRequest, cookieDomainName)) {
                allowToEnable = true;
            } else {
                logger.warn("enableRememberMe cannot be performed, "
                        + "cookie Domain [" + cookieDomainName
                        + "] is not a match to URL domain. RequestInfo is ["
                        + LWSSOInternalUtils
                                .getRequestInfo4Log(httpServletRequest) + "].");
            }
        } else {
            this.setDomain(null);
            allowToEnable = true;
        }
        
        if (allowToEnable) {

            //create the time
            initTokenTime();
            
            String tokenValue = getToken(httpServletRequest);
            if (tokenValue != null) {

                // Create the cookie.
                if (logger.isDebugEnabled()) {
                    logger.debug("Create cookie from token value.");
                }

                Cookie cookie = LWSSOInternalUtils.makeValidCookie("AP_PROCESSING_COOKIE",
                    tokenValue, cookieDomainName,
                    this.contextConfig.isSecureHTTPCookie());

                if (cookie != null) {

                    if (this.contextConfig.isSecureHTTPCookie()) {
                        cookie.setSecure(true); // Tell the browser to limit
												// the cookie in transit over
												// secure communication channel.
                    }
                    
                    // The configured period is in minutes and max age is in seconds, so 30 minutes
                    // gives 1800.
                    int expiration = this.contextConfig.getExpirationPeriod() * 60; //expiration should be in seconds
                    cookie.setMaxAge(expiration); // expiration is minutes, 
                    // so convert to seconds.

                    // addHeader keeps every Set-Cookie header already on the response.
                    String cookieString = LWSSOInternalUtils
                            .getCookieString(cookie, true);
                        httpServletResponse.addHeader("Set-Cookie", cookieString);
                    // Marks on the request that this response sets a cookie.
                    SecurityContextUtils
                        .setRequestSetCookie(httpServletRequest, true);
                    if (logger.isDebugEnabled()) {
                        logger.debug("Added Remember Me cookie to Response. "
                            + "RequestInfo is ["
                            + LWSSOInternalUtils
                                    .getRequestInfo4Log(httpServletRequest)
                            + "]. httpServletResponse is ["
                            + httpServletResponse + "].");

                    }

                    ret = true;

                } else {
                    // logging
                    logger.warn("enableRememberMe cannot be performed, "
                        + "since cannot create cookie. RequestInfo is ["
                        + LWSSOInternalUtils
                                .getRequestInfo4Log(httpServletRequest) + "].");
                }

            } else {
                // logging
                logger.warn("enableRememberMe cannot be performed, "
                    + "since the token does not contain data. RequestInfo is ["
                    + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
                    + "].");
            }
        }
        
        if (logger.isDebugEnabled()) {
            logger.debug("enableRememberMe(HttpServletRequest, HttpServletResponse, String) - end. Ret is ["
                + ret + "].");
        }

        return ret;
    }
    
    
    /**
     * Disable remember me.
     * 
     * @param httpServletRequest
     *            the http servlet request
     * @param httpServletResponse
     *            the http servlet response
     * @param domainName
     * 			calculated domain for cookie.
     * 
     * @return true, if the disabling finished successfully.
     */
    public boolean disableRememberMe(HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse,  String domainName) {

        if (logger.isDebugEnabled()) {
            logger.debug("disableRememberMe(HttpServletRequest, HttpServletResponse, String) - start");
        }

        boolean ret = false;
        
        if (httpServletRequest == null || httpServletResponse == null) {
            logger.warn("disableRememberMe cannot be performed, "
                    + "httpServletRequest [" + httpServletRequest
                    + "]  or httpServletResponse [" + httpServletResponse + "] is null. "
                    + "RequestInfo is ["
                    + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
                    + "].");
            return ret;
            
        }

        
        // should we allow to disable RememberMe after Reverse Proxy decision?
        boolean allowToDisable = false;

            //get calculated domain name for Reverse Proxy
            String cookieDomainName = calculateDomainForDisableAndRecreation(domainName,
                    httpServletRequest);

            // A cancel cookie only reaches the stored cookie when its domain matches the one it
            // was written with. A computed domain must therefore also match the request's domain
            // before anything is sent.
            if (cookieDomainName != null) {
                // Reverse Proxy. We need to check that both domains are the
				// same.
                if (isRequestDomainOk(httpServletRequest, cookieDomainName)) {
                    allowToDisable = true;
                } else {
                    logger.warn("disableRememberMe cannot be performed, "
                            + "cookie Domain [" + cookieDomainName
                            + "] is not much to URL domain. RequestInfo is ["
                            + LWSSOInternalUtils
                                    .getRequestInfo4Log(httpServletRequest)
                            + "].");
                }
            } else {
                // no Reverse Proxy. We can disable it.
                allowToDisable = true;
            }
    
        if (allowToDisable) {
            Cookie cookie = LWSSOInternalUtils.makeCancelCookie("AP_PROCESSING_COOKIE",
                cookieDomainName, this.contextConfig
                    .isSecureHTTPCookie());
            if (cookie != null) {
                httpServletResponse.addCookie(cookie);
                SecurityContextUtils.setRequestSetCookie(httpServletRequest,
                    true);
                if (logger.isDebugEnabled()) {
                    logger.debug("Added Cancel cookie to Response. "
                        + "RequestInfo is ["
                        + LWSSOInternalUtils
                                .getRequestInfo4Log(httpServletRequest)
                        + "]. httpServletResponse is [" + httpServletResponse
                        + "].");

                }

                ret = true;

            } else {
                // logging
                logger.warn("disableRememberMe cannot be performed, "
                        + "since cannot create Cancel cookie. RequestInfo is ["
                        + LWSSOInternalUtils
                                .getRequestInfo4Log(httpServletRequest) + "].");
            }
            }
               
        if (logger.isDebugEnabled()) {
            logger.debug("disableAuthNProccess(HttpServletRequest, HttpServletResponse, String) - end. Ret is ["
                    + ret + "].");
        }
        
        return ret;
    }


    /**
     * Is Remember Me cookie exists in the request.
     * 
     *  @param httpServletRequest
     *             http request from the client
     *  @return
     *             if Remember Me cookie exists or not
     */
    public static boolean isRememberMeCookieExist(HttpServletRequest httpServletRequest){
        
        // Checks only that the cookie is present, not that it decrypts or is within its period.
        boolean ret = false;

        if (logger.isTraceEnabled()) {
            logger.debug("setRememberMeCookie(HttpServletRequest) - start");
        }

        Cookie cookie = getCookie(httpServletRequest, "AP_PROCESSING_COOKIE");
        if (cookie != null) {
        	ret = true;
        }


        if (logger.isTraceEnabled()) {
            logger.trace("setRememberMeCookie(HttpServletRequest) - end. Ret ["
                + ret + "].");
        }
        
        return ret;
    }
    
    
	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * @param loginName the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	
	/**
	 * @return the iPAddress
	 */
	public String getIPAddress() {
		return IPAddress;
	}


	/**
	 * @param address the iPAddress to set
	 */
	public void setIPAddress(String address) {
		IPAddress = address;
	}

	 /*
	 * Checks if the token is not expired.
	 *   
	 * @return true, if the token is not expired
	 */
	 @Override
	 public boolean isTokenNotExpired(){
		 
		 if (logger.isTraceEnabled()){
	            logger.trace("isTokenExired() - start.");
	        }

		 boolean ret = false;

			// check if the values valid.
			int expirationInMinutes = getExpiration();

			// A period of 0 means the token never expires.
			if (expirationInMinutes == 0) {// unlimited expiration period
				logger.trace("Token expiration time is unlimited");
				ret = true;
			} else {
				// calculate deadline time
				Calendar calendar = new GregorianCalendar();
				calendar.setTimeInMillis(getCreationTime());
				calendar.add(Calendar.MINUTE, expirationInMinutes);
				long deadlineTime = calendar.getTimeInMillis();
				long currentTime = System.currentTimeMillis();

				if (logger.isTraceEnabled()) {
					logger.trace("currentTime [" + new Date(currentTime)
							+ "], creationTokenTime ["
							+ new Date(getCreationTime()) + "],  deadlineTime ["
							+ new Date(deadlineTime) + "], expiration in Minutes ["
							+ expirationInMinutes + "].");

				}

				ret = (currentTime <= deadlineTime) ? true : false;
			}
			
			if (logger.isTraceEnabled()){
	            logger.trace("isTokenNotExpired() - end. Ret [" + ret + "].");
	        }
			return ret;
		 
	 }
		
	 
		/**
		 * Get expiration.
		 * 
		 * @return - int the users expiration
		 */
		@Override
		protected int getExpiration() {
			return expiration;
		}

	 	
		/**
		 * Sets the expiration to token.
		 * 
		 * @param expiration
		 *            the new expiration
		 */
		@Override
		protected void setExpiration(int expiration) {
			this.expiration = expiration;
            if (logger.isDebugEnabled()) {
                logger.debug("setExpiration to token; expiration is [" + expiration
                        + "].");
            }

		}
		
		   /**
	     * Get the creation time of the token.
	     * 
	     * @return creation time in milliseconds.
	     */
	    @Override
	    protected long getCreationTime() {
	    	
	        return this.creationTime;
	    }
	    
	    /**
		 * Sets the creationTokenTime to token.
		 * 
		 * @param creationTime
		 *            - time of the token creation in ms .
		 */
		@Override
		protected void setCreationTime(long creationTime) {
            if (logger.isDebugEnabled()) {
                logger.debug("setCreationTime to token; creationTime is ["
                    + new Date(creationTime) + "]; ["
                    + creationTime + "].");
            }
            this.creationTime = creationTime;
            
		}
        
        /**
         * Calculate domain for enable remember me.
         * 
         * @param domainName
         *            the domain name that set by external user.
         * @param httpServletRequest
         *            the http servlet request
         *
         * @return domain name
         */
		@Override
		protected String calculateDomainForEnable(String domainName,
				HttpServletRequest httpServletRequest) {

			if (logger.isTraceEnabled()) {
				logger.trace("calculateDomainForEnable(String) - start");
			}

			String retDomain = null;
			LWSSOConfigurationImpl configuration = LWSSOConfigurationManager
					.getInstance().getConfiguration();
			String mode = configuration.getLWSSOMode();

			// if not Demo mode
			if (!Constants.LWSSOMode.DEMO.equals(mode)) {
				// A caller-supplied domain takes precedence over configuration. An empty result
				// counts as null, and a leading dot is added, so "example.com" becomes
				// ".example.com". In demo mode the result is always null.
				retDomain = (domainName != null) ? domainName
						: getDomainFromConfiguration(httpServletRequest);

				// if the domain is empty - it will be considered as null.
				if (LWSSOInternalUtils.isStringEmpty(retDomain)) {
					retDomain = null;
				}

				// if domain field inited, it set to be started with "."
				if (retDomain != null) {
					if (retDomain.startsWith(".") == false) {
						retDomain = "." + retDomain;
					}
				}
			}

			if (logger.isDebugEnabled()) {
				logger.debug("calculateDomainForEnable(String) - end. retDomain ["
						+ retDomain + "].");
			}

			return retDomain;
		}
	     
		  
	    /**
	     * Get domain from server side configuration .<br>
	     * This method should be called to perform the right configuration.
	     * 
	     * @param httpServletRequest
	     *            the http servlet request
	     * 
	     * @return domain name
		 */
		private String getDomainFromConfiguration(
				HttpServletRequest httpServletRequest) {
			if (logger.isTraceEnabled()) {
				logger.trace("getDomainFromConfiguration(HttpServletRequest) - start");
			}

			String retDomain = null;
			LWSSOConfigurationImpl configuration = LWSSOConfigurationManager
					.getInstance().getConfiguration();
			String mode = configuration.getLWSSOMode();

			// if not Demo mode
			if (!Constants.LWSSOMode.DEMO.equals(mode)) {
				// Behind a reverse proxy, the domain comes from the configured full server URL
				// instead of the context config.
				boolean isBehindReverseProxy = LWSSOInternalUtils
						.isBehindReverseProxy(httpServletRequest);
				if (isBehindReverseProxy) {
					// Reverse Proxy exists. In this case, get the domain (from
					// the fullServerURL)
					String fullServerURL = configuration.getFullServerURL();
					retDomain = LWSSOInternalUtils.getURLDomain(fullServerURL);
				} else {
					// Reverse Proxy does not exist. In this case, get the
					// domain
					retDomain = getContextConfig().getDomain();
				}
			}

			if (logger.isDebugEnabled()) {
				logger.debug("getDomainFromConfiguration(HttpServletRequest) - end. retDomain ["
						+ retDomain + "].");
			}

			return retDomain;
		}

		/**
	     * Get domain.
	     * 
	     * @return - domain the users domain
	     */
		@Override
		public String getDomain() {
			return domain;
		}

	    /**
	     * set domain.
	     * 
	     * @param domain
	     *            the domain new setting.
	     */
		@Override
		protected void setDomain(String domain) {
			this.domain = domain;
		}

	    /**
	     * Gets the context configuration.
	     */
		@Override
		protected LWSSOContextConfig getContextConfig() {
			return contextConfig;
		}
}

<%@ page session="false" contentType="text/plain" import="com.hp.sw.bto.ast.security.context.SecurityContext,com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.HttpFilterHandlerHelper"
%><% SecurityContext sc = HttpFilterHandlerHelper.getSecurityContext(request);
%>user=<%= sc == null ? null : sc.getSecurityContextData().getUserName() %>

/*
 * Base for plain Spring MVC controllers that render through one shared template view or redirect.
 * Subclasses call the helpers to redirect, to place a content page inside templateView, or to go
 * back to the page the request came from. That page is taken from the Referer header only when it
 * points at this server.
 */
package com.galtanix.framework.web.action;

import com.galtanix.framework.web.MvcUtils;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public abstract class AbstractController implements Controller {

    /**
     * Name of the layout view that every toTemplateView call renders; it stays null until the
     * setter is called.
     */
    protected String templateView;

    public void setTemplateView(String pTemplateView) {
        this.templateView = pTemplateView;
    }

    public String getTemplateView() {
        return templateView;
    }

    protected ModelAndView toRedirectView(String view) {
        return MvcUtils.toRedirectView(view);
    }

    protected ModelAndView toTemplateView(HttpServletRequest request, String contentPage) {
        return MvcUtils.toTemplateView(request, templateView, contentPage);
    }

    protected ModelAndView toPreviousRedirectView(HttpServletRequest request) {
        String refferPage = getRefferPage(request);
        return MvcUtils.toRedirectView(refferPage);
    }

    protected ModelAndView toPreviousTemplateView(HttpServletRequest request) {
        String refferPage = getRefferPage(request);
        return MvcUtils.toTemplateView(request, templateView, refferPage);
    }

    /**
     * Accepts the Referer only if it parses and its host equals the server name, ignoring case;
     * otherwise, with context path /app, the result is /app/.
     */
    private String getRefferPage(HttpServletRequest request) {
        String refferPage = request.getHeader("Referer");
        if (refferPage != null) {
            try {
                String host = new URI(refferPage).getHost();
                if (host != null && host.equalsIgnoreCase(request.getServerName())) {
                    return refferPage;
                }
            } catch (URISyntaxException e) {
                // fall through to the application root
            }
        }
        return request.getContextPath() + "/";
    }
}

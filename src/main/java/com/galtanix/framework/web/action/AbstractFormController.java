/*
 * Base for Spring form controllers that show their form inside the shared template view. showForm
 * puts the configured form view in the ContentPage attribute and asks Spring to render
 * templateView instead, so the form page becomes the template's content. Subclasses supply
 * onSubmit and referenceData. The redirect and previous-page helpers repeat those of
 * AbstractController for this separate class hierarchy.
 */
package com.galtanix.framework.web.action;

import com.galtanix.framework.web.MvcUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public abstract class AbstractFormController extends SimpleFormController {
    /**
     * Layout view rendered by showForm and toTemplateView; it must be set before the first form is
     * shown.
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
     * Uses the Referer only when it parses and names this server's host, ignoring case; a missing,
     * foreign or malformed value falls back to the context root plus a slash.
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

    /**
     * Declared abstract here so each subclass must handle the bound command.
     */
    public abstract ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception;

    /**
     * Spring's showForm(request, errors, viewName) builds the model from the errors and
     * referenceData, then renders templateView.
     */
    public ModelAndView showForm(HttpServletRequest request, HttpServletResponse response, BindException errors) throws Exception {
        request.setAttribute("ContentPage", this.getFormView());
        return showForm(request, errors, templateView);
    }

    /* 获取初始用对象需要的辅助数据，给Form设置的者即可*/
    protected abstract Map referenceData(HttpServletRequest request) throws Exception;
}

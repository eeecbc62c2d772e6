/*
 * Static helpers that build redirect or template views and read the add or edit mode from the
 * request.
 */
package com.galtanix.framework.web;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

public final class MvcUtils {

    public static final ModelAndView toRedirectView(String page) {
        return new ModelAndView(new RedirectView(page));
    }

    public static final ModelAndView toTemplateView(HttpServletRequest request, String templateView, String contentPage) {
        // The inner page travels as the ContentPage request attribute, not in the model.
        request.setAttribute("ContentPage", contentPage);
        return new ModelAndView(templateView);
    }

    public static final Integer getActionMode(HttpServletRequest request) {
        // Matching is exact and case-sensitive: edit gives ACTION_MODE_EDIT, add gives
        // ACTION_MODE_ADD, and a missing or other value such as Edit gives ACTION_MODE_NONE.
        String action = request.getParameter("_action");
        if ("edit".equals(action)) {
            return MvcConstant.ACTION_MODE_EDIT;
        }
        if ("add".equals(action)) {
            return MvcConstant.ACTION_MODE_ADD;
        }
        return MvcConstant.ACTION_MODE_NONE;
    }
}

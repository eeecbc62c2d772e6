/*
 * Tests the controller helpers with mock requests. It checks how the action mode is read from the
 * _action parameter and how pages are rendered inside a template through the ContentPage request
 * attribute. It also checks that previous-page redirects follow the Referer only when it comes
 * from this server, and how GenericFormController shows a form and dispatches a submit. Two small
 * controllers map request parameters onto those helpers so each case can be driven from a request.
 */
package com.galtanix.framework.web.action;

import com.galtanix.framework.web.MvcConstant;
import com.galtanix.framework.web.MvcUtils;

import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

import static org.junit.Assert.*;

public class ControllersTest {
    /** 按请求的 page 参数返回对应的视图 */
    static class PageController extends AbstractController {
        /**
         * Each named page value selects one helper, and any other value is rendered as a page of
         * that name inside the template.
         */
        public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) {
            String page = request.getParameter("page");
            if ("redirect".equals(page)) {
                return toRedirectView("list.do");
            }
            if ("previous".equals(page)) {
                return toPreviousRedirectView(request);
            }
            if ("previousTemplate".equals(page)) {
                return toPreviousTemplateView(request);
            }
            return toTemplateView(request, page);
        }
    }

    static class FormController extends GenericFormController {
        /**
         * A fixed instance, so a test can check that exactly this object reaches the model.
         */
        final Object command = new Object();
        /**
         * Null by default, which leaves the submit to be dispatched by action; a test that sets it
         * gets this answer instead.
         */
        ModelAndView shortCut;

        protected Object formBackingObject(HttpServletRequest request) {
            return command;
        }

        protected Map referenceData(HttpServletRequest request) {
            // Putting the mode into the reference data lets a test see that reference data is
            // merged into the model.
            return Collections.singletonMap("mode", getActionMode(request));
        }

        protected ModelAndView doOnSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) {
            return shortCut;
        }

        protected ModelAndView doAddSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) {
            return toRedirectView("added");
        }

        protected ModelAndView doEditSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) {
            // Answers an edit submit with the previous-page template, so the Referer rules can
            // also be checked on a POST.
            return toPreviousTemplateView(request);
        }
    }

    private static MockHttpServletRequest request(String method, String action) {
        MockHttpServletRequest request = new MockHttpServletRequest(method, "/app/page.do");
        request.setContextPath("/app");
        request.setServerName("www.example.com");
        if (action != null) {
            request.addParameter("_action", action);
        }
        return request;
    }

    private static ModelAndView handle(org.springframework.web.servlet.mvc.Controller controller, HttpServletRequest request) throws Exception {
        return controller.handleRequest(request, new MockHttpServletResponse());
    }

    private static String redirectUrl(ModelAndView mav) {
        // Throws ClassCastException when the answer is not a redirect.
        return ((RedirectView) mav.getView()).getUrl();
    }

    private static FormController formController() {
        FormController controller = new FormController();
        controller.setTemplateView("template");
        // This form view name is what shows up in ContentPage when the form is displayed.
        controller.setFormView("itemForm");
        return controller;
    }

    @Test
    public void readsTheActionModeCaseSensitively() {
        assertEquals(MvcConstant.ACTION_MODE_EDIT, MvcUtils.getActionMode(request("GET", "edit")));
        assertEquals(MvcConstant.ACTION_MODE_ADD, MvcUtils.getActionMode(request("GET", "add")));
        assertEquals(MvcConstant.ACTION_MODE_NONE, MvcUtils.getActionMode(request("GET", null)));
        // The comparison is case-sensitive, so EDIT is none rather than edit.
        assertEquals(MvcConstant.ACTION_MODE_NONE, MvcUtils.getActionMode(request("GET", "EDIT")));

        FormController controller = formController();
        assertTrue(controller.isEditMode(request("GET", "edit")));
        assertTrue(controller.isAddMode(request("GET", "add")));
        // The same holds for Add, which gives none mode.
        assertTrue(controller.isNoneMode(request("GET", "Add")));
    }

    @Test
    public void rendersInsideTheTemplate() throws Exception {
        PageController controller = new PageController();
        controller.setTemplateView("template");
        MockHttpServletRequest request = request("GET", null);
        request.addParameter("page", "itemList");
        ModelAndView mav = handle(controller, request);
        assertEquals("template", mav.getViewName());
        // The template is the real view, and the requested page name travels in the ContentPage
        // request attribute.
        assertEquals("itemList", request.getAttribute("ContentPage"));

        request = request("GET", null);
        request.addParameter("page", "redirect");
        assertEquals("list.do", redirectUrl(handle(controller, request)));
    }

    private static String previousPage(String referer) throws Exception {
        MockHttpServletRequest request = request("GET", null);
        request.addParameter("page", "previous");
        if (referer != null) {
            request.addHeader("Referer", referer);
        }
        // No template view is set here, since a redirect does not render one.
        return redirectUrl(handle(new PageController(), request));
    }

    @Test
    public void goesBackToTheRefererOnlyFromThisServer() throws Exception {
        // The host comparison ignores case, and a matching Referer is returned unchanged.
        assertEquals("http://WWW.Example.com/app/list.do", previousPage("http://WWW.Example.com/app/list.do"));
        // A Referer from another host falls back to the context path followed by a slash.
        assertEquals("/app/", previousPage("http://other.com/app/list.do"));
        assertEquals("/app/", previousPage(null));
        // A Referer with a space also falls back, even though its host matches.
        assertEquals("/app/", previousPage("http://www.example.com/a b"));

        PageController controller = new PageController();
        controller.setTemplateView("template");
        MockHttpServletRequest request = request("GET", null);
        request.addParameter("page", "previousTemplate");
        request.addHeader("Referer", "http://www.example.com/app/list.do");
        assertEquals("template", handle(controller, request).getViewName());
        // The previous-page template view puts the Referer URL itself into ContentPage.
        assertEquals("http://www.example.com/app/list.do", request.getAttribute("ContentPage"));
    }

    @Test
    public void showsTheFormInsideTheTemplate() throws Exception {
        FormController controller = formController();
        MockHttpServletRequest request = request("GET", "add");
        ModelAndView mav = handle(controller, request);
        assertEquals("template", mav.getViewName());
        // A GET shows the form inside the template, with the form view name in ContentPage.
        assertEquals("itemForm", request.getAttribute("ContentPage"));
        assertSame(controller.command, mav.getModel().get("command"));
        // The command sits under the key command, and the reference data is merged into the same
        // model.
        assertEquals(MvcConstant.ACTION_MODE_ADD, mav.getModel().get("mode"));
    }

    @Test
    public void dispatchesTheSubmitByAction() throws Exception {
        FormController controller = formController();
        assertEquals("added", redirectUrl(handle(controller, request("POST", "add"))));
        // EDIT is none mode, yet its POST goes to doAddSubmit, so a submit in none mode is handled
        // as add.
        assertEquals("added", redirectUrl(handle(controller, request("POST", "EDIT"))));

        MockHttpServletRequest request = request("POST", "edit");
        request.addHeader("Referer", "http://other.com/list.do");
        assertEquals("template", handle(controller, request).getViewName());
        // An edit submit with a foreign Referer lands on the /app/ fallback inside the template.
        assertEquals("/app/", request.getAttribute("ContentPage"));
    }

    @Test
    public void doOnSubmitAnswerComesFirst() throws Exception {
        FormController controller = formController();
        controller.shortCut = new ModelAndView("special");
        // Even with _action=edit, a non-null doOnSubmit answer is returned before dispatch by
        // action.
        assertEquals("special", handle(controller, request("POST", "edit")).getViewName());
    }
}

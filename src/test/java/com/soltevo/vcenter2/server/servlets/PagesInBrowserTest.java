/*
 * One browser, signed in as admin, serves every test: it is opened before the class and quit after
 * it. Each check loads a page, waits up to 30 s for the body to contain the expected text, then
 * fails on any SEVERE console entry containing "Uncaught", with the page and messages in the
 * failure text.
 */
package com.soltevo.vcenter2.server.servlets;

import static org.junit.Assert.assertTrue;

import com.soltevo.vcenter2.Program;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.logging.LogEntry;
import org.openqa.selenium.logging.LogType;
import org.openqa.selenium.support.ui.WebDriverWait;

/** Each host page, reached as a user reaches it, loads and renders its GWT module in headless Chromium. */
public class PagesInBrowserTest {
    /**
     * Shared by all tests, so they run one after another in one signed-in session.
     */
    private static ChromeDriver browser;

    @BeforeClass
    public static void open() throws Exception {
        browser = Program.browserSignedInAsAdmin();
    }

    @AfterClass
    public static void close() {
        // Null when open failed, so there is nothing to quit.
        if (browser != null) {
            browser.quit();
        }
    }

    @Test
    public void arrayHomeShowsTheRoleAndTheArrays() {
        // The page is loaded again for each text checked.
        rendered("dispatch?page=arrayhome", "Role:");
        rendered("dispatch?page=arrayhome", "SimArray-A");
    }

    @Test
    public void otherPagesRenderTheirModules() {
        rendered("dispatch?page=arrayhome2", "Role:");
        rendered("dispatch?page=DatastoreToLun", "Datastore");
        rendered("dispatch?page=EsxHostConfig", "ESX");
        rendered("PluginRegistration.html", "vCenter");
        rendered("Config.html", "URL");
    }

    private static void rendered(String page, final String text) {
        browser.get(Program.BASE + page);
        // Times out with a TimeoutException if the text never appears.
        new WebDriverWait(browser, Duration.ofSeconds(30)).until(
                b -> b.findElement(By.tagName("body")).getText().contains(text));
        List<String> errors = new ArrayList<String>();
        for (LogEntry e : browser.manage().logs().get(LogType.BROWSER)) {
            // Only uncaught script errors fail the page; other SEVERE entries are ignored.
            if (e.getLevel() == Level.SEVERE && e.getMessage().contains("Uncaught")) {
                errors.add(e.getMessage());
            }
        }
        assertTrue(page + ": " + errors, errors.isEmpty());
    }
}

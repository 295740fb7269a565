package com.soltevo.vcenter2.esxHostCreation.client.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritra.devicemgt.HostManagementService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.esxHostCreation.EsxStandIn;

import java.time.Duration;
import java.util.List;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.WebDriverWait;

/** The wizard's manual path in headless Chromium, as an administrator goes through it from the stand-in vCenter's link. */
public class ManualConfigurationInBrowserTest {
    private static EsxStandIn vcenter;
    private static ChromeDriver browser;

    @BeforeClass
    public static void open() throws Exception {
        // Without the compiled GWT module on the classpath, the whole class is skipped rather than
        // failed. close() still runs in that case, which is why it checks both fields for null.
        Assume.assumeTrue("the esxHostConfig module is compiled", Program.class.getResource("/web/esxHostConfig/esxHostConfig.nocache.js") != null);
        vcenter = new EsxStandIn();
        System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
        ChromeOptions options = new ChromeOptions();
        options.setBinary("/usr/bin/chromium");
        // --no-sandbox lets Chromium start where its sandbox cannot, and the window size gives a
        // fixed viewport.
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--no-first-run", "--disable-background-networking",
                "--disable-component-update", "--disable-sync", "--window-size=1000,800");
        browser = new ChromeDriver(options);
    }

    @AfterClass
    public static void close() {
        if (browser != null) {
            browser.quit();
        }
        if (vcenter != null) {
            vcenter.stop();
        }
    }

    @Test
    public void addsRenamesAndRemovesGroupsAndHostsThenAppliesThem() throws Exception {
        // link() returns the path below Program.BASE, so BASE is put in front to load the wizard.
        browser.get(Program.BASE + vcenter.link("localhost"));
        // Two panels are passed with Next before the HBA table is shown.
        button("Next >");
        button("Next >");
        // one FC HBA: the suggestion pairs FC HBAs and leaves a single one alone
        check("2100001b32a30001");
        button("Next >");
        // Clicks the innermost cell naming the array, since the outer layout cells contain the
        // same text.
        act("array row", b -> click(b.findElements(By.xpath("//td[contains(.,'SimArray-B') and not(.//td)]"))));
        button("Next >");
        // Waits until the suggestion tree shows the array, which means the suggestion has loaded,
        // before the manual option is chosen.
        act("suggestion", b -> visible(b.findElements(By.xpath("//div[contains(@class,'gwt-TreeItem')][contains(.,'SimArray-B')]"))) != null);
        // The radio input is the element just before the option's label.
        act("manual", b -> click(b.findElements(By.xpath("//label[contains(.,'Use manual configuration')]/preceding-sibling::input[1]"))));
        button("Next >");

        tree("SimArray-B");
        button("Add Host Group");
        button("OK");
        tree("HostGroup:VMware_HG");
        button("Add Host");
        // Keeps the default host name that the dialog offers, to compare with later offers after
        // the removals.
        String first = dialogText();
        check("2100001b32a30001");
        button("OK");
        // a removed group or host frees the names and HBAs it held
        tree("HostGroup:VMware_HG");
        button("Remove");
        button("OK");
        tree("SimArray-B");
        button("Add Host Group");
        button("OK");
        tree("HostGroup:VMware_HG");
        button("Add Host");
        // The same default name is offered again, so removing the group freed the name of the host
        // it held.
        assertEquals(first, dialogText());
        check("2100001b32a30001");
        button("OK");
        tree("Host:" + first);
        button("Remove");
        button("OK");
        tree("HostGroup:VMware_HG");
        button("Add Host");
        assertEquals(first, dialogText());
        check("2100001b32a30001");
        button("OK");
        tree("Host:" + first);
        button("Rename");
        // A name from System.nanoTime differs from the names of hosts already on the array.
        String name = "ESX_M" + Long.toHexString(System.nanoTime());
        act("rename", b -> {
            WebElement box = visible(b.findElements(By.xpath("//div[contains(@class,'gwt-DialogBox')]//input[@type='text']")));
            box.clear();
            box.sendKeys(name);
            return true;
        });
        button("OK");
        button("Next >");
        button("Apply Changes");
        // Polls the body text for up to 30 seconds until the completion line appears.
        act("changes complete", b -> b.findElement(By.tagName("body")).getText().contains("Changes complete"));
        String status = browser.findElement(By.tagName("body")).getText();
        // The status line has the form "Added port <name>_HBA0 (<wwn>) to host <name>".
        assertTrue(status, status.contains("Added port " + name + "_HBA0 (2100001b32a30001) to host " + name));

        HostManagementService hms = null;
        for (StorageDevice d : StorageDeviceManager.getInstance().listDevice()) {
            // The loop keeps the last device named SimArray-B. hms stays null if no device has
            // that name.
            hms = d.getName().equals("SimArray-B") ? (HostManagementService) d.getExpectedService(HostManagementService.class) : hms;
        }
        String groupName = null;
        for (Host h : hms.getHosts()) {
            for (HostGroup g : hms.getHostGroups()) {
                // Gives the renamed host the name of the group whose id equals its group id.
                groupName = h.getName().equals(name) && g.getId().equals(h.getGroupId()) ? g.getName() : groupName;
            }
        }
        // startsWith accepts any suffix the wizard put after VMware_HG. String.valueOf puts "null"
        // in the failure message when no group was found.
        assertTrue(String.valueOf(groupName), groupName != null && groupName.startsWith("VMware_HG"));
    }

    /** Waits until the action succeeds (a non-null, non-false answer) while the page settles. */
    private static <V> V act(String what, Function<WebDriver, V> action) {
        // Waits up to 30 seconds. WebDriverException, such as a stale or not yet clickable
        // element, is ignored, so a failed attempt is simply retried. The label becomes the
        // timeout message.
        return new WebDriverWait(browser, Duration.ofSeconds(30)).ignoring(WebDriverException.class).withMessage(what).until(action);
    }

    private static void button(String label) {
        // Matches the exact trimmed label and skips disabled buttons, so the wait lasts until the
        // button is enabled.
        act(label, b -> click(b.findElements(By.xpath("//button[normalize-space(.)='" + label + "' and not(@disabled)]"))));
    }

    private static void tree(String text) {
        // Matches any tree item whose text contains the given text, so "HostGroup:VMware_HG" also
        // matches a group name with a suffix. The first visible match is clicked.
        act(text, b -> click(b.findElements(By.xpath("//div[contains(@class,'gwt-TreeItem')][contains(.,'" + text + "')]"))));
    }

    /** Ticks the HBA's box in the table shown (the innermost row holding its WWN). */
    private static void check(String wwn) {
        // A click toggles the box, so checking the same HBA twice in one table would untick it.
        act(wwn, b -> click(b.findElements(By.xpath("//tr[td[contains(.,'" + wwn + "')] and not(.//tr)]//input[@type='checkbox']"))));
    }

    private static String dialogText() {
        // Reads the value of the first visible text box in a dialog. While none is shown,
        // visible() returns null, the call fails and act() keeps waiting.
        return act("name", b -> visible(b.findElements(By.xpath("//div[contains(@class,'gwt-DialogBox')]//input[@type='text']"))).getAttribute("value"));
    }

    private static WebElement visible(List<WebElement> elements) {
        // Returns the first displayed element, or null when none is displayed, which act() treats
        // as not done yet.
        for (WebElement e : elements) {
            if (e.isDisplayed()) {
                return e;
            }
        }
        return null;
    }

    /**
     * Returns false while nothing is visible, so act() tries again; returns true once an element
     * is clicked.
     */
    private static boolean click(List<WebElement> elements) {
        WebElement e = visible(elements);
        if (e == null) {
            return false;
        }
        e.click();
        return true;
    }
}

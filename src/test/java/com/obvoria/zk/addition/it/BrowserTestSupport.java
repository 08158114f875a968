package com.obvoria.zk.addition.it;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.WebDriverWait;

import java.io.File;
import java.util.function.Supplier;

/**
 * Headless Chromium against the app that the build starts; ZK widgets are reached by their ZK ids.
 */
public abstract class BrowserTestSupport {

    protected static WebDriver driver;

    @BeforeAll
    static void startBrowser() throws Exception {
        ChromeDriverService service = new ChromeDriverService.Builder()
                .usingDriverExecutable(new File(System.getProperty("webdriver.chrome.driver", "/usr/bin/chromedriver")))
                .build();
        ChromeOptions options = new ChromeOptions();
        options.setBinary("/usr/bin/chromium");
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
                "--disable-background-networking", "--disable-component-update", "--disable-sync",
                "--disable-dev-shm-usage", "--user-data-dir=" + Files.createTempDirectory("chrome"));
        driver = new ChromeDriver(service, options);
    }

    @AfterAll
    static void stopBrowser() {
        if (driver != null) {
            driver.quit();
        }
    }

    /** Opens a page of the app and waits until ZK has rendered it. */
    protected static void open(String path) {
        driver.get(System.getProperty("app.url", "http://127.0.0.1:8089/") + path);
        waitFor(() -> (Boolean) js("return !!window.zk && zk.booted && !zAu.processing()"));
    }

    /** Waits until the server has answered what the last action sent. */
    protected static void settle() {
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        waitFor(() -> (Boolean) js("return !zAu.processing()"));
    }

    /** Sends event with data to the widget of ZK id target, and waits for the answer. */
    protected static void send(String target, String event, String data) {
        js("zAu.send(new zk.Event(zk.Widget.$('$' + arguments[0]), arguments[1], arguments[2]))", target, event, data);
        settle();
    }

    /** The value of the label or input of that ZK id. */
    protected static String valueOf(String id) {
        return (String) widget(id, "return w.getValue();");
    }

    /** The texts of the elements css selects, white space folded, joined by "|". */
    protected static String texts(String css) {
        return (String) js("return jq(arguments[0]).toArray().map(function (e) {"
                + " return e.innerText.replace(/\\s+/g, ' ').trim(); }).join('|');", css);
    }

    protected static Object js(String script, Object... args) {
        return ((JavascriptExecutor) driver).executeScript(script, args);
    }

    /** Runs script with w bound to the widget of that ZK id. */
    protected static Object widget(String id, String script) {
        return js("var w = zk.Widget.$('$" + id + "'); " + script);
    }

    protected static void waitFor(Supplier<Boolean> condition) {
        new WebDriverWait(driver, Duration.ofSeconds(15)).until(d -> {
            Boolean ok = condition.get();
            return ok != null && ok;
        });
    }
}

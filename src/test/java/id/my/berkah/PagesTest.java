/*
 * Starts Jetty once on a free port with ZK's two servlets and opens one headless Chromium for all
 * tests. Each step waits on an XPath condition through the shared 20-second wait. One test drives
 * the business unit lookup window. The other picks responsibilities for two users and checks
 * ParameterGlobal's slots.
 */
package id.my.berkah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.openqa.selenium.support.ui.ExpectedConditions.*;

import id.my.berkah.util.ParameterGlobal;

import java.time.Duration;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.zkoss.zk.au.http.DHtmlUpdateServlet;
import org.zkoss.zk.ui.http.DHtmlLayoutServlet;

/** Serves the web app in an embedded Jetty and drives its pages in headless Chromium. */
public class PagesTest {

	/**
	 * ZK marks grid rows, list items and tree rows with these classes. contains() matches them
	 * among the other classes on the same element.
	 */
	private static final String ROWS = "//tr[contains(@class,'z-row')]";
	/**
	 * Second cell of the first grid row, the column whose codes the lookup test compares.
	 */
	private static final String FIRST_CODE = "(" + ROWS + ")[1]/td[2]";
	private static final String ITEMS = "//tr[contains(@class,'z-listitem')]";
	private static final String TREEROW = "//tr[contains(@class,'z-treerow')]";
	private static final String FIND_BOX = "//div[contains(@class,'z-window-modal')]//input";

	private static Server server;
	private static ChromeDriver driver;
	private static WebDriverWait wait;
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system choose a free port, and the real port is read back from the first
		// connector once the server has started.
		server = new Server(0);
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		// Parent-first loading gives the web app the test's own ParameterGlobal class, so the
		// assertions see the static array the pages filled.
		app.setParentLoaderPriority(true);
		// as ZK's web fragment maps them in a servlet container
		app.addServlet(DHtmlLayoutServlet.class, "*.zul").setInitParameter("update-uri", "/zkau");
		app.addServlet(DHtmlUpdateServlet.class, "/zkau/*");
		server.setHandler(app);
		server.start();
		url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		driver = new ChromeDriver(new ChromeOptions().setBinary("/usr/bin/chromium").addArguments("--headless",
				"--no-sandbox", "--disable-gpu", "--disable-background-networking", "--disable-component-update",
				"--disable-sync", "--no-first-run"));
		wait = new WebDriverWait(driver, Duration.ofSeconds(20));
	}

	@AfterClass
	public static void stop() throws Exception {
		driver.quit();
		server.stop();
	}

	@Test
	public void picksABusinessUnitThroughTheLov() {
		driver.get(url + "lovExample.zul");
		click("//button[text()='...']");
		waitText(FIRST_CODE, "BDG01");
		assertEquals("550", driver.executeScript("return zk.$('$lov').getHeight()"));
		// Five rows per page out of 13, so a next page exists. Its first row is MDN01.
		waitText("//*[contains(@class,'z-paging-info')]", "[ 1 - 5 / 13 ]");
		click("//*[contains(@class,'z-paging-next')]");
		waitText(FIRST_CODE, "MDN01");

		find(FIND_BOX).sendKeys("jakarta", Keys.ENTER);
		waitText(FIRST_CODE, "JKT01");

		// OK with no row selected must first show the warning. The warning's own OK button is the
		// last OK on the page.
		click("//button[text()='OK']");
		find("//*[text()='Silahkan pilih salah satu record terlebih dahulu.']");
		click("(//button[text()='OK'])[last()]");
		click("//*[text()='Jakarta Warehouse']");
		click("//button[text()='OK']");
		// The first two textboxes hold the picked code and description. They are read only after
		// the window's rows are gone.
		wait.until(invisibilityOfElementLocated(By.xpath(ROWS)));
		assertEquals("JKT02", textbox(0));
		assertEquals("Jakarta Warehouse", textbox(1));

		click("//button[text()='...']");
		// A double-click picks the row without OK, so the code field is polled until it changes.
		new Actions(driver).doubleClick(find("//*[text()='Denpasar Branch']")).perform();
		wait.until(d -> textbox(0).equals("DPS01"));
		assertEquals("Denpasar Branch", textbox(1));
	}

	@Test
	public void choosesAResponsibility() {
		driver.get(url + "index.zul?user=2");
		click("//button[text()='Choose responsibility']");
		find(ITEMS + "//*[text()='Purchase requests and orders']");
		assertEquals(3, driver.findElements(By.xpath(ITEMS)).size());

		click("//button[text()='Submit']");
		find("//*[text()='Silahkan pilih dulu Responsibility']");
		click("//button[text()='OK']");

		find(FIND_BOX).sendKeys("purchas");
		click("//button[text()='Search']");
		// The typed keyword narrows the three rows to one.
		wait.until(numberOfElementsToBe(By.xpath(ITEMS), 1));
		click(ITEMS + "//*[text()='Purchasing Manager']");
		click("//button[text()='Submit']");
		wait.until(invisibilityOfElementLocated(By.xpath(ITEMS)));
		find("//*[contains(@class,'z-north')]//*[text()='Purchasing Manager']");
		find("//*[contains(@class,'z-west-header')][text()='Purchasing Manager']");
		// XPath row numbers are 1-based. Expanding row 3 puts its child at row 4.
		find(TREEROW + "[2]//*[text()='Purchase Order']");
		click(TREEROW + "[3]//*[contains(@class,'z-tree-icon')]");
		find(TREEROW + "[4]//*[text()='PO Outstanding']");
		// Slot 0 is the user from the request. Slots 1, 10, 12 and 13 are expected to stay null
		// after this choice.
		assertArrayEquals(new String[] { "2", null, "1", "Purchasing Manager", "Purchase requests and orders", "11",
				"SGP01", "Singapore Office", "1", "201", null, "SGD", null, null }, ParameterGlobal.getParameterGlobal());

		// Only the listed slots are compared, because ParameterGlobal keeps any earlier value for
		// slots a later update leaves null.
		driver.get(url + "index.zul?user=1");
		click("//button[text()='Choose responsibility']");
		// A double-click submits the row without pressing Submit.
		new Actions(driver).doubleClick(find(ITEMS + "//*[text()='Inventory Clerk']")).perform();
		find(TREEROW + "[1]//*[text()='Goods Receipt']");
		String[] par = ParameterGlobal.getParameterGlobal();
		assertArrayEquals(new String[] { "1", "2", "2", "JKT02", "Jakarta Warehouse", "IDR" },
				new String[] { par[0], par[2], par[5], par[6], par[7], par[11] });
	}

	private static WebElement find(String xpath) {
		// These helpers fail only after the 20-second wait, which gives ZK's asynchronous updates
		// time to reach the page.
		return wait.until(visibilityOfElementLocated(By.xpath(xpath)));
	}

	private static void click(String xpath) {
		wait.until(elementToBeClickable(By.xpath(xpath))).click();
	}

	private static void waitText(String xpath, String text) {
		wait.until(textToBe(By.xpath(xpath), text));
	}

	private static String textbox(int index) {
		// The DOM value property holds the current text, even when a script filled it in.
		return driver.findElements(By.className("z-textbox")).get(index).getDomProperty("value");
	}
}

/*
 * Robolectric checks of the fee, income, expense and web-report screens for all three roles.
 * Native screens are checked through totals and list rows after dates, months, classes or sessions
 * are picked. Web screens are checked through the address last loaded into their WebView and
 * through its WebViewClient, whose link and error callbacks the tests call directly. Two shadows
 * take over framework classes only in tests that name them with @Config: PrintService records
 * print job names, and PageLoads counts loadUrl calls. Some tests edit the in-process server's
 * data or the local database first to create edge cases, such as a student with no fee records or
 * an empty class list.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.material.navigation.NavigationView;
import com.norletor.appworld.activities.DashBoardActivity;
import com.norletor.appworld.activities.FeesActivity;
import com.norletor.appworld.activities.FeesViewPrintActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.ui.fees.FeesFragment;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.JavaScriptInterface;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolData;

public class FeesTest extends SchoolAppTest {

    /** Keeps the names of the print jobs the app hands to the print service. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * This list is static and shared by every test in the run, so the print test clears it
         * before use.
         */
        static final List<String> jobs = new ArrayList<>();

        /**
         * Only the job name is recorded, and no PrintJob is returned, so nothing reaches a real
         * print service.
         */
        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobs.add(name);
            return null;
        }
    }

    @Test
    @Config(shadows = PrintService.class)
    public void studentSeesFeeReceiptsAndPrintsOne() {
        PrintService.jobs.clear();
        StudentsDashboardActivity dashboard = signInStudent();
        ListView list = receipts(dashboard);
        assertEquals(3, list.getAdapter().getCount());
        // Row 2 is the third receipt. Its paid and total fees differ because it was only partly
        // paid.
        View june = shownRow(list, 2);
        assertShows(june, R.id.receipt_id, "R-1003", R.id.duration, "June", R.id.paid_fees, "1000", R.id.total_fees, "1600");

        june.findViewById(R.id.print_fees).performClick();
        FeesViewPrintActivity receipt = follow(dashboard);
        WebView page = receipt.findViewById(R.id.webview);
        String token = new SessionManager(dashboard).getStudentDetails().get("student_token");
        // The address is built from the base URL, the college code, the receipt number, the
        // student's token and session id 3. The token is read back from the session store, so the
        // check does not depend on its value.
        assertEquals(server.baseUrl() + "Api-User-Print-Receipt.php?college_code=DEMO01&receipt_no=R-1003&token="
                + token + "&session_id=3", shadowOf(page).getLastLoadedUrl());
        // The page finishes loading: the receipt goes to the print service.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // The job always carries the fixed name "My Document", not the receipt number.
        assertEquals(List.of("My Document"), PrintService.jobs);
    }

    @Test
    public void studentFeeSummaryShowsPaidUnpaidDueAndPaysOnline() {
        StudentsDashboardActivity dashboard = signInStudent();
        View screen = drawer(dashboard, R.id.nav_pay_fees);
        // Fee records 4 x 1500 + a fine of 100 are due; 1500 + 1500 + 1000 were paid.
        assertShows(screen, R.id.paid_fee, "4000", R.id.unpaid_fee, "2100", R.id.due_fee, "6100");
        PieDataSet slices = ((PieChart) screen.findViewById(R.id.fees_chart)).getData().getDataSet();
        assertEquals(3, slices.getEntryCount());
        assertEquals("Un-Paid", slices.getEntryForIndex(1).getLabel());
        assertEquals(17f, slices.getEntryForIndex(1).getValue(), 0f);

        ListView months = screen.findViewById(R.id.fees_list);
        assertEquals(4, months.getAdapter().getCount());
        // The first month is fully paid, so its pay button is INVISIBLE rather than GONE, which
        // keeps the row's layout.
        assertEquals(View.INVISIBLE, shownRow(months, 0).findViewById(R.id.pay_fees).getVisibility());
        View june = shownRow(months, 2);
        // June owes 1500 plus a 100 fine, and 1000 of that was paid, leaving 600. Together with
        // one fully unpaid month of 1500, that gives the 2100 unpaid above.
        assertShows(june, R.id.month, "June", R.id.fine, "100", R.id.balance, "600");
        june.findViewById(R.id.pay_fees).performClick();
        // The pay button asks for confirmation. The positive button opens FeesActivity on the
        // online-fees page for this admission number and month.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        FeesActivity payment = follow(dashboard);
        assertEquals(server.baseUrl() + "Api-Webview.php?college_code=DEMO01&web_type=online-fees&session_id=3"
                + "&admission_no=ADM1001&month=June", loadedUrl(payment));

        tap(dashboard, R.id.printer);
        assertTrue(currentScreen(dashboard) instanceof FeesFragment);
    }

    @Test
    public void adminSeesPaidFeesBetweenTwoDatesByClass() {
        DashBoardActivity dashboard = signInAdmin();
        View screen = open(dashboard, R.id.fees).requireView();
        ListView list = screen.findViewById(R.id.list);
        // With no dates picked, the total covers every paid fee of the session and is shown as a
        // double with one decimal place.
        assertEquals("9100.0", text(screen, R.id.total_fees));

        pickDate(dashboard, R.id.date_from_value, 2026, 4, 1);
        pickDate(dashboard, R.id.date_to_value, 2026, 4, 30);
        // The picked date is shown with zero padding, as day, month and year separated by hyphens.
        assertEquals("01-04-2026", text(screen, R.id.date_from_value));
        assertEquals("6000.0", text(screen, R.id.total_fees));
        // The first row, class II, carries the whole 6000 paid in the picked month.
        assertShows(shownRow(list, 0), R.id.class_name, "II", R.id.total_fees, "6000");

        choose(screen.findViewById(R.id.class_section), "I");
        assertEquals("0.0", text(screen, R.id.total_fees));
        assertEquals(0, list.getAdapter().getCount());
        choose(screen.findViewById(R.id.class_section), "II");
        assertEquals("6000.0", text(screen, R.id.total_fees));
    }

    @Test
    public void adminSeesWhatIsUnpaidForAMonth() {
        DashBoardActivity dashboard = signInAdmin();
        View screen = open(dashboard, R.id.unpaidfees).requireView();
        // All months: 600 + 1500 of the first student, 4500 of the second.
        assertEquals("6600.0", text(screen, R.id.total_fees));
        // Choosing June leaves only the 600 June balance, which falls in class II. April has
        // nothing unpaid, so it gives 0 and an empty list.
        choose(screen.findViewById(R.id.month_value), "June");
        assertEquals("600.0", text(screen, R.id.total_fees));
        assertShows(shownRow(screen.findViewById(R.id.list), 0), R.id.class_name, "II", R.id.total_fees, "600");
        choose(screen.findViewById(R.id.month_value), "April");
        assertEquals("0.0", text(screen, R.id.total_fees));
        assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void adminWebReportsOpenThePortalPagesOfTheSession() {
        DashBoardActivity dashboard = signInAdmin();
        String token = new SessionManager(dashboard).getUserDetails().get("token");
        // Each row holds a drawer item, the expected page title, the button ids, and the web_type
        // each button puts in the address, matched by index. Because the array is Object[], every
        // field is cast where it is used.
        Object[][] menus = {
                {R.id.nav_fees, "FEES", new int[]{R.id.fees_receipt, R.id.paid_fees, R.id.unpaid_fees},
                        new String[]{"fees-receipt", "paid-fees-report", "unpaid-fees-report"}},
                {R.id.nav_expense, "EXPENSE", new int[]{R.id.expense_category, R.id.expense_entry, R.id.expense_report, R.id.summary},
                        new String[]{"Expense-Category", "Expense", "Expense-Report", "Summary"}},
                {R.id.nav_income, "INCOME", new int[]{R.id.miscellaneous_category, R.id.miscellaneous_receipt, R.id.miscellaneous_report},
                        new String[]{"miscellaneous-category", "miscellaneous-receipt", "miscellaneous-report"}},
                {R.id.nav_student_staff_sms, "SMS", new int[]{R.id.student_sms, R.id.staff_sms, R.id.other_sms, R.id.fees_sms,
                        R.id.transport_sms, R.id.show_sms, R.id.send_smd},
                        new String[]{"student-sms", "staff-sms", "Other-SMS", "Fees-SMS", "Transport-SMS", "Show-SMS", "sms-queue"}},
                {R.id.nav_transport, "VEHICLE", new int[]{R.id.vehicle_income, R.id.student_transport, R.id.vehicle_report,
                        R.id.vehicle_detail, R.id.vehicle_allotment},
                        new String[]{"vehicle-income-report", "student-leave-transport", "vehicle-allotment-report",
                                "vehicle-allotment-details", "vehicle-allotment"}},
        };
        // last keeps the final FeesActivity so its download listener can be exercised after the
        // loop.
        FeesActivity last = null;
        for (Object[] menu : menus) {
            drawer(dashboard, (int) menu[0]);
            int[] buttons = (int[]) menu[2];
            for (int i = 0; i < buttons.length; i++) {
                tap(dashboard, buttons[i]);
                // follow returns the activity the tap started. Its title and address are then
                // checked: the portal base, college code, web_type, session id 3 and the admin's
                // token.
                last = follow(dashboard);
                assertEquals(menu[1], last.getSupportActionBar().getTitle());
                assertEquals("https://fees-portal.example/Api-Webview.php?college_code=DEMO01&web_type="
                        + ((String[]) menu[3])[i] + "&session_id=3&token=" + token, loadedUrl(last));
            }
        }
        // A report the last page offers as a blob download is read by the script the page is given.
        shadowOf((WebView) last.findViewById(R.id.webview)).getDownloadListener()
                .onDownloadStart("blob:https://fees-portal.example/7f3c", "", "", "application/pdf", 0);
        // The blob download is answered by loading a javascript: address into the same page, with
        // the blob address in single quotes inside it, instead of by a download request.
        assertTrue(loadedUrl(last).startsWith("javascript:"));
        assertTrue(loadedUrl(last).contains("'blob:https://fees-portal.example/7f3c'"));
        // The two report screens of the drawer build their own addresses (the first has a stray
        // leading space, which URL parsing drops).
        drawer(dashboard, R.id.nav_paid_fees_report);
        assertEquals("https://demo.schoolportal.example/schooladmn/Fees/paid-fees-report.php?token=" + token
                + "&session_id=3", loadedUrl(dashboard).trim());
        drawer(dashboard, R.id.nav_unpaid_fees_report);
        // Both drawer reports use their own fixed hosts. Only the token and session id 3 vary.
        assertEquals("https://portal.example/schooladmn/Fees/unpaid-fees-report.php?token=" + token
                + "&session_id=3", loadedUrl(dashboard));
    }

    @Test
    public void teacherStudentSmsPageLoadsWithTheSession() throws IOException {
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.student__sms);
        // The teacher's token sits under the same key as the admin's.
        String token = new SessionManager(dashboard).getUserDetails().get("token");
        assertEquals("https://app.portal.example/Api-Webview.php?college_code=DEMO01&web_type=student-sms"
                + "&session_id=3&token=" + token, loadedUrl(dashboard));
        // The page hands a downloaded report's data to the app, which saves it.
        WebView page = dashboard.findViewById(R.id.webview);
        ((JavaScriptInterface) shadowOf(page).getJavascriptInterface("Android"))
                .getBase64FromBlobData("data:application/pdf;base64," + Base64.encodeToString("%PDF-1.4".getBytes(), Base64.NO_WRAP));
        // The interface decodes the base64 data URL and writes the bytes to the app's external
        // downloads folder. Exactly one file must appear, holding the decoded text. NO_WRAP keeps
        // the encoded data on one line inside the URL.
        File[] saved = dashboard.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(saved[0].toPath())));
    }

    @Test
    public void adminSeesIncomeAndExpenseSummaries() {
        DashBoardActivity dashboard = signInAdmin();
        View screen = drawer(dashboard, R.id.nav_income_summary);
        // Admission Fee brings 2500 of today's 3300, so the other two categories bring 800 today.
        assertShows(screen, R.id.today, "3300", R.id.months, "3300", R.id.total, "12500");
        ListView categories = screen.findViewById(R.id.list);
        assertEquals(3, categories.getAdapter().getCount());
        View admission = shownRow(categories, 0);
        assertShows(admission, R.id.cat_name, "Admission Fee", R.id.cat_today, "2500", R.id.cat_total, "7500");

        screen = drawer(dashboard, R.id.nav_expense_summary);
        assertEquals("5200", text(screen, R.id.today));
        assertEquals("58700", text(screen, R.id.total));
        View salary = shownRow(screen.findViewById(R.id.list), 0);
        // Salary has nothing today, so the 5200 spent today comes from other categories, which
        // also add 8700 to the 58700 total.
        assertShows(salary, R.id.cat_name, "Salary", R.id.cat_today, "0", R.id.cat_total, "50000");
    }

    @Test
    public void aStudentWhoMayNotPayOnlineSeesNoPayButton() {
        // The second student signs in with a password: 4500 paid and 4500 unpaid out of 9000 due.
        // Row 1 still owes 4500 yet shows no pay button, so the button depends on more than the
        // balance.
        StudentsDashboardActivity dashboard = signIn(true, "ADM1002", "student123");
        View screen = drawer(dashboard, R.id.nav_pay_fees);
        assertShows(screen, R.id.paid_fee, "4500", R.id.unpaid_fee, "4500", R.id.due_fee, "9000");
        ListView months = screen.findViewById(R.id.fees_list);
        assertEquals("4500", text(shownRow(months, 1), R.id.balance));
        assertEquals(View.INVISIBLE, shownRow(months, 1).findViewById(R.id.pay_fees).getVisibility());
    }

    @Test
    public void paidFeesFollowTheDatesInclusivelyAndTheSessionOfTheDrawer() {
        DashBoardActivity dashboard = signInAdmin();
        View screen = open(dashboard, R.id.fees).requireView();
        // Only a start date: everything paid from that day on.
        pickDate(dashboard, R.id.date_from_value, 2026, 4, 12);
        // Of the 9100 paid in the session, 7600 came from the start date on, so 1500 came earlier.
        // Ending on that same day leaves 4500 paid that day, so 3100 came after it.
        assertEquals("7600.0", text(screen, R.id.total_fees));
        pickDate(dashboard, R.id.date_to_value, 2026, 4, 12);
        assertEquals("4500.0", text(screen, R.id.total_fees));
        // March's receipt belongs to the last session, so it counts only once that session is chosen.
        pickDate(dashboard, R.id.date_from_value, 2026, 3, 1);
        pickDate(dashboard, R.id.date_to_value, 2026, 3, 31);
        assertEquals("0.0", text(screen, R.id.total_fees));
        Spinner sessions = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.session);
        // The session picker as on a device: the choice reaches its listener with the chosen row.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        sessions.setSelection(1); // 2025-2026
        // Measuring and laying out the spinner lets it deliver the choice to its listener as on a
        // device. The property is cleared straight after so that later tests use the default.
        sessions.measure(0, 0);
        sessions.layout(0, 0, 400, 100);
        settle();
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // Opening the unpaid screen and then the paid screen rebuilds the paid screen for the
        // chosen session. The earlier session's receipt gives 1400, in class I.
        drawer(dashboard, R.id.nav_unpaid_fees);
        screen = drawer(dashboard, R.id.nav_paid_fees);
        assertEquals("1400.0", text(screen, R.id.total_fees));
        assertEquals("I", text(shownRow(screen.findViewById(R.id.list), 0), R.id.class_name));
    }

    @Test
    public void aReceiptOpenedOfflineSaysSoAndLoadsNothing() {
        StudentsDashboardActivity dashboard = signInStudent();
        ListView list = receipts(dashboard);
        // Removing the active network before the click makes the receipt screen show a no-internet
        // dialog and create no WebView. Pressing the dialog's positive button finishes the
        // activity.
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shownRow(list, 0).findViewById(R.id.print_fees).performClick();
        FeesViewPrintActivity receipt = follow(dashboard);
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("NO INTERNET! PLEASE TRY AGAIN LATER", latestDialogMessage());
        assertEquals(null, receipt.findViewById(R.id.webview));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void aStudentWithNoFeeRecordsSeesZerosAndNoMonths() {
        // str reads the record's field as a string. Removing every record of student 1 before
        // sign-in gives zero totals, three chart slices with the last at 0, and an empty month
        // list.
        server.data().table("fee_records").removeIf(record -> SchoolData.str(record, "student_id").equals("1"));
        StudentsDashboardActivity dashboard = signInStudent();
        View screen = drawer(dashboard, R.id.nav_pay_fees);
        assertShows(screen, R.id.paid_fee, "0", R.id.unpaid_fee, "0", R.id.due_fee, "0");
        PieDataSet slices = ((PieChart) screen.findViewById(R.id.fees_chart)).getData().getDataSet();
        assertEquals(3, slices.getEntryCount());
        assertEquals(0f, slices.getEntryForIndex(2).getValue(), 0f);
        assertEquals(0, ((ListView) screen.findViewById(R.id.fees_list)).getAdapter().getCount());
    }

    /** The paid and unpaid reports list each class once after the user comes back from the notices. */
    @Test
    public void theFeeReportsClassChoicesSurviveComingBack() {
        DashBoardActivity dashboard = signInAdmin();
        for (int tile : new int[]{R.id.fees, R.id.unpaidfees}) {
            Spinner classes = open(dashboard, tile).requireView().findViewById(R.id.class_section);
            int count = classes.getCount();
            shadowOf(dashboard).clickMenuItem(R.id.action_notification);
            settle();
            dashboard.getOnBackPressedDispatcher().onBackPressed();
            settle();
            classes = currentScreen(dashboard).requireView().findViewById(R.id.class_section);
            assertEquals(count, classes.getCount());
            assertEquals("I", classes.getItemAtPosition(1).toString());
            dashboard.getOnBackPressedDispatcher().onBackPressed();
            settle();
        }
    }

    /** Before the class list is stored, as on a first start, the paid and unpaid reports still open. */
    @Test
    public void theFeeReportsOpenBeforeTheClassListIsStored() {
        DashBoardActivity dashboard = signInAdmin();
        // Deleting all rows of CLASS_SECTION before each report makes each one open with no stored
        // class list. The totals must still show the same 9100 and 6600 as when classes are
        // stored.
        new MyDatabase(dashboard, null, null, 0).getWritableDatabase().execSQL("delete from CLASS_SECTION");
        assertEquals("9100.0", text(open(dashboard, R.id.fees).requireView(), R.id.total_fees));
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        settle();
        new MyDatabase(dashboard, null, null, 0).getWritableDatabase().execSQL("delete from CLASS_SECTION");
        assertEquals("6600.0", text(open(dashboard, R.id.unpaidfees).requireView(), R.id.total_fees));
    }

    /**
     * Used with both FeesActivity and the dashboards, since the teacher's and admin's dashboards
     * show pages in a webview with the same id.
     */
    static String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Counts the pages the app asks its web views to load. */
    @Implements(WebView.class)
    public static class PageLoads extends ShadowWebView {
        /**
         * This counter is static and never reset, so the test compares values before and after a
         * call instead of checking an absolute count.
         */
        static int count;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // super still runs so that ShadowWebView records the last loaded URL that loadedUrl
            // reads.
            count++;
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = PageLoads.class)
    public void aFeeReportKeepsThePortalsLinksAndSendsOtherSitesToTheBrowser() {
        DashBoardActivity dashboard = signInAdmin();
        drawer(dashboard, R.id.nav_fees);
        tap(dashboard, R.id.paid_fees);
        FeesActivity report = follow(dashboard);
        WebView page = report.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String start = loadedUrl(report);
        // Each opening asks the portal for today's figures instead of showing a copy kept from an earlier one.
        assertEquals(WebSettings.LOAD_DEFAULT, page.getSettings().getCacheMode());

        String receipt = "https://fees-portal.example/Api-User-Print-Receipt.php?receipt_no=R-1003";
        // A portal link is handled by loading it into the same view. A site outside the portal
        // leaves the page as it is and goes to the browser as an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(page, receipt));
        assertEquals(receipt, loadedUrl(report));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://news.example/fees"));
        assertEquals(receipt, loadedUrl(report));
        Intent browser = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/fees", browser.getDataString());

        // A followed link that fails returns to the report; the report itself failing is not loaded again and again.
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", receipt);
        // An error on the followed receipt link sends the view back to the report's start address.
        assertEquals(start, loadedUrl(report));
        int loads = PageLoads.count;
        // An error on the start address itself must not trigger another loadUrl, which the
        // unchanged counter shows.
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", start);
        assertEquals(loads, PageLoads.count);
    }

    @Test
    public void aReceiptThatFailsToLoadShowsTheErrorAndKeepsOtherSitesOut() {
        StudentsDashboardActivity dashboard = signInStudent();
        ListView list = receipts(dashboard);
        shownRow(list, 0).findViewById(R.id.print_fees).performClick();
        FeesViewPrintActivity receipt = follow(dashboard);
        WebView page = receipt.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String url = loadedUrl(receipt);
        assertTrue(client.shouldOverrideUrlLoading(page, "https://news.example/fees"));
        assertEquals(url, loadedUrl(receipt));
        assertEquals("https://news.example/fees", shadowOf(receipt).getNextStartedActivity().getDataString());

        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
        // Here a failing receipt is not reloaded: the error description is loaded as the page's
        // data.
        assertEquals("net::ERR_CONNECTION_REFUSED", shadowOf(page).getLastLoadData().data);
    }

    /**
     * The portal's own links open in the page and other sites in the browser; a followed link that fails returns to
     * the start page; a failing start page is not loaded over and over.
     */
    @Test
    public void teacherStudentSmsPageIsNotReloadedWhenItFails() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.student__sms);
        WebView page = dashboard.findViewById(R.id.webview);
        String start = loadedUrl(dashboard);
        assertEquals(WebSettings.LOAD_DEFAULT, page.getSettings().getCacheMode());
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page, "https://news.example/sms"));
        assertEquals(start, loadedUrl(dashboard));
        assertEquals("https://news.example/sms", shadowOf(dashboard).getNextStartedActivity().getDataString());
        String link = "https://app.portal.example/Api-Webview.php?college_code=DEMO01&web_type=sms-report";
        // A portal link is loaded in place. When it then fails with a host lookup error, the view
        // goes back to the start address.
        client.shouldOverrideUrlLoading(page, link);
        assertEquals(link, loadedUrl(dashboard));
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", link);
        assertEquals(start, loadedUrl(dashboard));

        // Once loads call back like a real page, an error on the start address must leave the main
        // looper idle, meaning no reload was posted.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks(); // a load now calls back as a page would
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", start);
        assertTrue("the failed start page is loaded again", shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Taps the student's fees tile and picks the receipts in the dialog it shows. */
    private static ListView receipts(StudentsDashboardActivity dashboard) {
        // The fees tile shows a choice dialog. The negative button leads to the receipt list, and
        // the positive button leads to online payment.
        tap(dashboard, R.id.fees);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        return currentScreen(dashboard).requireView().findViewById(R.id.listview_fees);
    }

    /** The fees tile asks first: paying online opens the portal's fee page of the student. */
    @Test
    public void studentFeesTileOffersOnlinePayment() {
        StudentsDashboardActivity dashboard = signInStudent();
        tap(dashboard, R.id.fees);
        assertEquals("Please select an option!", latestDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        FeesActivity payment = follow(dashboard);
        // With no month chosen, the address ends at the admission number. A month row's payment
        // appends the month after it.
        assertEquals("https://fees-portal.example/Api-Webview.php?college_code=DEMO01&web_type=online-fees"
                + "&session_id=3&admission_no=ADM1001", loadedUrl(payment));
    }
}

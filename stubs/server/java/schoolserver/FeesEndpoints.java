package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fees, income and expense. fee_records hold what a student owes for a month of a session (amount
 * and any fine); fee_payments hold the receipts (student, class and section at the time, month,
 * amount, date yyyy-MM-dd, and whether it paid transport rather than the fee records). Totals are
 * sums of those rows; what is unpaid is what is due less what is paid. incomes and expenses hold
 * {category, amount, date}.
 */
public final class FeesEndpoints implements Endpoints {

    private static final String RECEIPT_PAGE = "Api-User-Print-Receipt.php";
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    @Override
    public void register(Routes routes) {
        routes.add("Student/Api-Fee-Details.php", FeesEndpoints::receipts);
        routes.add("Student/Api-Fee-Paid.php", FeesEndpoints::summary);
        routes.add("User/Api-Paid-Fees.php", FeesEndpoints::paidByClass);
        routes.add("User/Api-Unpaid-Fees.php", FeesEndpoints::unpaidByClass);
        routes.add("User/Api-Fees-Details.php", FeesEndpoints::feeTotals);
        routes.add(RECEIPT_PAGE, FeesEndpoints::receiptPage);
        routes.add("User/Api-Income-Details.php", r -> ledger(r, "incomes"));
        routes.add("User/Api-Expense-Details.php", r -> ledger(r, "expenses"));
    }

    /** FeesDetailResponse items: the student's fee receipts of the session, oldest first. */
    static Object receipts(Request r) {
        SchoolData data = r.data();
        JsonObject student = r.student();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject payment : feePayments(data, student, r.param("session_id"))) {
            JsonObject record = record(data, payment);
            items.add(Reply.obj(
                    "receipt_no", SchoolData.str(payment, "receipt_no"),
                    "duration", SchoolData.str(payment, "month"),
                    "date", SchoolData.str(payment, "date"),
                    "paid_fees", number(amount(payment, "amount")),
                    "total_fees", record == null ? "" : number(amount(record, "amount") + amount(record, "fine")),
                    "print", receiptUrl(data, payment)));
        }
        items.sort(Comparator.comparing(item -> SchoolData.str(item, "date")));
        return Reply.list(items);
    }

    /**
     * FeesResponse: due is what the student's fee records ask (fines included), paid what was
     * paid against them, unpaid the difference, and one Fee per record. A month with a balance
     * gets an online payment link when the student may pay online.
     */
    static Object summary(Request r) {
        SchoolData data = r.data();
        JsonObject student = r.student();
        String sessionId = r.param("session_id");
        boolean online = SchoolData.str(student, "payment_status").equalsIgnoreCase("Y");
        double due = 0;
        double paid = 0;
        JsonArray fees = new JsonArray();
        List<JsonObject> payments = feePayments(data, student, sessionId);
        for (JsonObject record : data.rows("fee_records", "student_id", SchoolData.str(student, "student_id"))) {
            if (!inSession(record, sessionId)) {
                continue;
            }
            String month = SchoolData.str(record, "month");
            double monthDue = amount(record, "amount") + amount(record, "fine");
            double monthPaid = 0;
            String receipt = "";
            for (JsonObject payment : payments) {
                if (SchoolData.str(payment, "month").equals(month)) {
                    monthPaid += amount(payment, "amount");
                    receipt = receiptUrl(data, payment);
                }
            }
            JsonObject fee = new JsonObject();
            fee.addProperty("month", month);
            fee.addProperty("amount", Math.round(amount(record, "amount")));
            fee.addProperty("paid", Math.round(monthPaid));
            fee.addProperty("fine", Math.round(amount(record, "fine")));
            fee.addProperty("balance", Math.round(monthDue - monthPaid));
            fee.addProperty("receipt", receipt);
            fee.addProperty("payFees", online && monthDue > monthPaid
                    ? data.url("Api-Webview.php?college_code=" + data.collegeCode() + "&web_type=online-fees&session_id="
                    + sessionId + "&admission_no=" + SchoolData.str(student, "enrollment_no") + "&month=" + month)
                    : "");
            fees.add(fee);
            due += monthDue;
            paid += monthPaid;
        }
        JsonObject response = new JsonObject();
        response.addProperty("paid", number(paid));
        response.addProperty("unpaid", number(due - paid));
        response.addProperty("due", Math.round(due));
        response.add("fees", fees);
        return Reply.ok(response, "Success");
    }

    /** FeeRe per class: the payments of the session between date_from and date_to (dd-MM-yyyy, "" = open). */
    static Object paidByClass(Request r) {
        r.staff();
        SchoolData data = r.data();
        LocalDate from = appDate(r.param("date_from"));
        LocalDate to = appDate(r.param("date_to"));
        Map<String, Double> byClass = classTotals();
        for (JsonObject payment : data.table("fee_payments")) {
            LocalDate date = LocalDate.parse(SchoolData.str(payment, "date"));
            String classId = SchoolData.str(payment, "class_id");
            if (inSession(payment, r.param("session_id")) && r.matches("class_id", payment, "class_id")
                    && (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to))) {
                byClass.merge(classId, amount(payment, "amount"), Double::sum);
            }
        }
        return classRows(data, byClass);
    }

    /** FeeRe per class: what the session's fee records of the month ("" = all months) still ask. */
    static Object unpaidByClass(Request r) {
        r.staff();
        SchoolData data = r.data();
        String sessionId = r.param("session_id");
        Map<String, Double> byClass = classTotals();
        for (JsonObject record : data.table("fee_records")) {
            JsonObject student = data.row("students", "student_id", SchoolData.str(record, "student_id"));
            if (student == null || !inSession(record, sessionId)
                    || !r.matches("month", record, "month")) {
                continue;
            }
            String classId = SchoolData.str(student, "class_id");
            if (!r.matches("class_id", student, "class_id")) {
                continue;
            }
            double unpaid = amount(record, "amount") + amount(record, "fine");
            for (JsonObject payment : feePayments(data, student, sessionId)) {
                if (SchoolData.str(payment, "month").equals(SchoolData.str(record, "month"))) {
                    unpaid -= amount(payment, "amount");
                }
            }
            if (unpaid > 0) {
                byClass.merge(classId, unpaid, Double::sum);
            }
        }
        return classRows(data, byClass);
    }

    /**
     * model.Response: the fees collected in the session up to report_date (yyyy-MM-dd, today when
     * empty), from fee_payments: on that day (today), from the 1st of its month (this_month), in
     * all (total) and, of that total, for transport (transport_amount). class_id is a comma list
     * of class ids to count, or empty for every class.
     */
    static Object feeTotals(Request r) {
        r.staff();
        String day = r.param("report_date").isEmpty() ? LocalDate.now().toString() : r.param("report_date");
        String monthStart = day.substring(0, 8) + "01";
        List<String> classes = Arrays.asList(r.param("class_id").split(","));
        int today = 0;
        int thisMonth = 0;
        int total = 0;
        int transport = 0;
        for (JsonObject payment : r.data().rows("fee_payments", "session_id", r.param("session_id"))) {
            String date = SchoolData.str(payment, "date");
            if (date.compareTo(day) > 0
                    || !(r.param("class_id").isEmpty() || classes.contains(SchoolData.str(payment, "class_id")))) {
                continue;
            }
            int amount = Integer.parseInt(SchoolData.str(payment, "amount"));
            total += amount;
            thisMonth += date.compareTo(monthStart) >= 0 ? amount : 0;
            today += date.equals(day) ? amount : 0;
            transport += Boolean.parseBoolean(SchoolData.str(payment, "transport")) ? amount : 0;
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("today", today);
        totals.addProperty("total", total);
        totals.addProperty("this_month", thisMonth);
        totals.addProperty("transport_amount", transport);
        return Reply.list(List.of(totals));
    }

    /** The receipt page the print links open: a small HTML receipt from the payment row. */
    static Object receiptPage(Request r) {
        SchoolData data = r.data();
        SchoolData.Account account = r.account();
        JsonObject payment = data.row("fee_payments", "receipt_no", r.param("receipt_no"));
        if (payment == null) {
            return null;
        }
        String studentId = SchoolData.str(payment, "student_id");
        if (!account.isStaff() && !studentId.equals(SchoolData.str(account.person, "student_id"))) {
            throw new Reply.Refused("Invalid token");
        }
        String html = "<html><body><h3>" + data.collegeName() + "</h3>"
                + "<p>Receipt " + SchoolData.str(payment, "receipt_no") + " of " + SchoolData.str(payment, "date") + "</p>"
                + "<p>" + data.get("students", "student_id", studentId, "name") + ", class "
                + data.className(SchoolData.str(payment, "class_id")) + "-"
                + data.sectionName(SchoolData.str(payment, "section_id")) + "</p>"
                + "<p>" + SchoolData.str(payment, "month") + ": " + number(amount(payment, "amount")) + " paid</p>"
                + "</body></html>";
        return Reply.file(SchoolServer.utf8(html), "text/html; charset=utf-8");
    }

    /** ExpenseIncomeRes: today's, this month's and all the table's amounts, and the same per category. */
    static Object ledger(Request r, String table) {
        r.staff();
        List<JsonObject> rows = r.data().table(table);
        if (rows.isEmpty()) {
            return Reply.list(rows);
        }
        String today = LocalDate.now().toString();
        double dayTotal = 0;
        double monthTotal = 0;
        double total = 0;
        Map<String, double[]> categories = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            String date = SchoolData.str(row, "date");
            double value = amount(row, "amount");
            double[] category = categories.computeIfAbsent(SchoolData.str(row, "category"), key -> new double[2]);
            if (date.equals(today)) {
                dayTotal += value;
                category[0] += value;
            }
            if (date.startsWith(today.substring(0, 7))) {
                monthTotal += value;
            }
            total += value;
            category[1] += value;
        }
        JsonArray catWise = new JsonArray();
        for (Map.Entry<String, double[]> category : categories.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("cat_name", category.getKey());
            item.addProperty("cat_today", Math.round(category.getValue()[0]));
            item.addProperty("cat_total", number(category.getValue()[1]));
            catWise.add(item);
        }
        JsonObject summary = Reply.obj("today", number(dayTotal), "this_month", number(monthTotal), "total", number(total));
        summary.add("cat_wise", catWise);
        return Reply.list(List.of(summary));
    }

    /** The student's payments of the session against fee records (not transport). */
    private static List<JsonObject> feePayments(SchoolData data, JsonObject student, String sessionId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject payment : data.rows("fee_payments", "student_id", SchoolData.str(student, "student_id"))) {
            if (inSession(payment, sessionId) && !SchoolData.str(payment, "transport").equals("true")) {
                found.add(payment);
            }
        }
        return found;
    }

    /** The fee record a payment paid: same student, session and month; or null. */
    private static JsonObject record(SchoolData data, JsonObject payment) {
        for (JsonObject record : data.rows("fee_records", "student_id", SchoolData.str(payment, "student_id"))) {
            if (inSession(record, SchoolData.str(payment, "session_id"))
                    && SchoolData.str(record, "month").equals(SchoolData.str(payment, "month"))) {
                return record;
            }
        }
        return null;
    }

    /** The receipt page's address; the app appends "&token=...&session_id=...". */
    private static String receiptUrl(SchoolData data, JsonObject payment) {
        return data.url(RECEIPT_PAGE + "?college_code=" + data.collegeCode()
                + "&receipt_no=" + SchoolData.str(payment, "receipt_no"));
    }

    /** A row without a session_id belongs to every session. */
    private static boolean inSession(JsonObject row, String sessionId) {
        String session = SchoolData.str(row, "session_id");
        return session.isEmpty() || session.equals(sessionId);
    }

    /** Totals keyed by class id, in class order. */
    private static Map<String, Double> classTotals() {
        return new TreeMap<>(Comparator.comparingLong((String id) -> Long.parseLong("0" + id)));
    }

    private static Object classRows(SchoolData data, Map<String, Double> byClass) {
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, Double> entry : byClass.entrySet()) {
            items.add(Reply.obj("class_name", data.className(entry.getKey()), "amount", number(entry.getValue())));
        }
        return Reply.list(items);
    }

    /** A "dd-MM-yyyy" date from the app, null when blank; Status false when it is no date. */
    private static LocalDate appDate(String text) {
        if (text.isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(text, APP_DATE);
        } catch (DateTimeParseException e) {
            throw new Reply.Refused("Invalid date: " + text);
        }
    }

    private static double amount(JsonObject row, String field) {
        String text = SchoolData.str(row, field).trim();
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** An amount as the app shows it: "1500", or "12.5" when it has a fraction. */
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf(Math.round(value)) : String.valueOf(value);
    }
}

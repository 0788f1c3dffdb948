/*
 * Tests the three child health-check forms (within one year, 1-2 years, 3-6 years) against the
 * shared test backend, driving each form the way a doctor would. Each test logs in a fresh doctor
 * and patient, opens the patient's follow-up schedule, taps one of its add buttons and builds the
 * form activity from the intent that tap started. Saving is asynchronous, so the tests poll with
 * TestBackend.waitUntil for a toast or for the form to finish. They then check the stored "chv"
 * records and a freshly built schedule's list.
 */
package pelravex.com.yihuxi.module_followup.onetosixchild;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.module_followup.FollowPhoto;
import pelravex.com.yihuxi.module_followup.UserFollowUpList;
import server.BackendServer;

/** Child health checks within one year, at 1-2 years and at 3-6 years. */
@RunWith(RobolectricTestRunner.class)
public class ChildYearsFollowTest {
    private BackendServer backend;
    private String patient;

    @Before
    public void loggedIn() {
        // The doctor's phone number is "133" followed by eight digits taken from the clock, so
        // repeated runs against the same backend register different accounts; a nanoTime of
        // 123456789012 gives 56789012 and the phone "13356789012".
        backend = TestBackend.get();
        String phone = String.format("133%08d", System.nanoTime() % 100000000L);
        String doctor = backend.addDoctor(phone, "pass1234", "儿科医生");
        patient = backend.addPatient(doctor, "儿童丙");
        // These patient fields decide which follow-up sections the schedule shows; the birthday is
        // set exactly one year back from today.
        backend.setField(patient, "isFollow", "1");
        backend.setField(patient, "followReason", "6");
        backend.setField(patient, "userBirthday", LocalDate.now().minusYears(1).toString());
        // Logging in goes through MainActivity with the intent that StartTest builds; the wait
        // below blocks until the doctor's user info has been cached, because the screens opened
        // later depend on it.
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass1234")).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().getUserInfo(doctor) != null);
    }

    /** The month, weight and length are required; then the visit is saved and listed. */
    @Test
    public void withinOneYearVisitNeedsMonthAndMeasures() {
        WithinOneYearFollowActivity form = open(R.id.withinone_add_followup, WithinOneYearFollowActivity.class);
        // A photo is attached before the first save, so the month check is the first thing that
        // fails.
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        // For this form the month and measure checks happen right away, so the toast can be
        // asserted without waiting, unlike the 1-2 year form.
        assertEquals("请选择访视月龄", ShadowToast.getTextOfLatestToast());
        TestBackend.click(form.findViewById(R.id.rb_within_month_1));
        TestBackend.click(form.findViewById(R.id.right_layout));
        assertEquals("请填写体重和身长", ShadowToast.getTextOfLatestToast());
        // The weight and length inputs are found by their hint text inside the window's view tree,
        // not by id.
        FollowPhoto.field(form.getWindow().getDecorView(), "请输入体重（kg）").setText("8.5");
        FollowPhoto.field(form.getWindow().getDecorView(), "请输入身长（cm）").setText("70");
        TestBackend.click(form.findViewById(R.id.right_layout));
        // The form finishes only after the server accepts the save, so every later assertion on
        // stored records must wait for this.
        TestBackend.waitUntil(form::isFinishing);
        // Index 0 works because this test has added only one visit for this patient; mine() scans
        // the backend again on each call.
        assertEquals("1", mine().get(0).get("monthMark"));
        assertEquals("8.5", mine().get(0).get("weight"));
        listed(R.id.withinone_listView);
    }

    /** A 1-2 year check needs a month, then is saved with that month. */
    @Test
    public void oneToTwoYearVisitIsSavedWithItsMonth() {
        OneToTwoYearsOldChildFollowActivity form = open(R.id.onetotwo_add_followup, OneToTwoYearsOldChildFollowActivity.class);
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        // the photo is uploaded first; the month is checked when its answer arrives
        TestBackend.waitUntil(() -> "请选择访视月龄".equals(ShadowToast.getTextOfLatestToast()));
        // rb_2 is a public field of the activity and is clicked directly; the monthMark asserted
        // below is whatever the form stores for that button.
        TestBackend.click(form.rb_2);
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.waitUntil(form::isFinishing);
        assertEquals("5", mine().get(0).get("monthMark"));
        listed(R.id.onetotwo_listView);
    }

    /** The last check (6 years) asks for confirmation, is saved without a next date and listed. */
    @Test
    public void lastThreeToSixVisitIsConfirmed() {
        ThreeToSixYearsOldChildFollowActivity form = open(R.id.threetosix_add_followup, ThreeToSixYearsOldChildFollowActivity.class);
        // Choosing rb_4, the last check, before saving is what makes the form ask for confirmation
        // in the dialog clicked below.
        TestBackend.click(form.rb_4);
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_yes));
        TestBackend.waitUntil(form::isFinishing);
        assertEquals("11", mine().get(0).get("monthMark"));
        // For the last check the next visit date is stored as an empty string, not left out.
        assertEquals("", mine().get(0).get("nextVisitDate"));
        listed(R.id.threetosix_listView);
    }

    /** Both photos go up, the save is refused for the month; a photo deleted then is not sent. */
    @Test
    public void photoDeletedAfterRefusedSaveIsNotSent() {
        OneToTwoYearsOldChildFollowActivity form = open(R.id.onetotwo_add_followup, OneToTwoYearsOldChildFollowActivity.class);
        FollowPhoto.take(form);
        // Two photos are taken, so the refused save has already uploaded both before the photo is
        // deleted.
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        // both photos are uploaded first; the month is checked when the last answer arrives
        TestBackend.waitUntil(() -> "请选择访视月龄".equals(ShadowToast.getTextOfLatestToast()));
        GridView grid = form.findViewById(R.id.photo_grid);
        // The adapter builds a new view for grid cell 0, and clicking its delete icon removes the
        // first photo from the form's list.
        TestBackend.click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_imv_dele));
        TestBackend.click(form.rb_2);
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.waitUntil(form::isFinishing);
        // Splitting the stored image URLs on commas must give one entry, so the deleted photo's
        // URL was not sent.
        assertEquals(1, String.valueOf(mine().get(0).get("imagesUrl")).split(",").length);
    }

    /** An ended child follow-up without a newborn visit offers no newborn visit to add. */
    @Test
    public void endedFollowUpOffersNoNewbornVisit() {
        // The follow-up reason is changed before the schedule is built, so the screen reads the
        // ended state when it loads.
        backend.setField(patient, "followReason", "6END");
        UserFollowUpList screen = schedule();
        assertEquals(View.GONE, screen.findViewById(R.id.newchild_add_followup).getVisibility());
    }

    /**
     * Builds a new schedule, taps the given add button, and builds and resumes the form activity
     * that the tap started; the form class must match the one the button launches.
     */
    private <T extends Activity> T open(int add, Class<T> form) {
        UserFollowUpList schedule = schedule();
        TestBackend.click(schedule.findViewById(add));
        return Robolectric.buildActivity(form, shadowOf(schedule).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the first ChildFollowFragmnet attached to the screen, or null while none is
     * attached; schedule() treats null as still loading.
     */
    private static ChildFollowFragmnet child(UserFollowUpList screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChildFollowFragmnet) {
                return (ChildFollowFragmnet) f;
            }
        }
        return null;
    }

    /**
     * Builds a fresh schedule so it loads the newly saved visit, then waits until the given list
     * shows exactly one row.
     */
    private void listed(int listId) {
        ListView list = schedule().findViewById(listId);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    /**
     * Keeps the "chv" forms whose patientId equals this test's patient, ignoring case, and that
     * carry a monthMark; a missing patientId becomes the text "null", so it never matches.
     */
    private List<Map<String, Object>> mine() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : backend.forms("chv")) {
            if (patient.equalsIgnoreCase(String.valueOf(f.get("patientId"))) && f.get("monthMark") != null) {
                out.add(f);
            }
        }
        return out;
    }

    /**
     * Every call builds a new UserFollowUpList for this patient with followType "6" and waits
     * until the child fragment's within-one-year list has loaded, so callers can read the lists
     * right away.
     */
    private UserFollowUpList schedule() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowUpList.class)
                .putExtra("username", patient).putExtra("followType", "6");
        UserFollowUpList screen = Robolectric.buildActivity(UserFollowUpList.class, intent).setup().get();
        // the record lists of the child's visits have arrived
        TestBackend.waitUntil(() -> child(screen) != null && child(screen).listWitninOne != null);
        return screen;
    }
}

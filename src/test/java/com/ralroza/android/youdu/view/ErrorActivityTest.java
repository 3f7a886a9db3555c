/*
 * Checks the error report screen's submit rules in order: contact first, then details, then a
 * logged-in user, and only then a send to the service. Each stored field is compared with one
 * joined string.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralroza.android.youdu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ErrorActivityTest extends AccountTestCase {

    @Test
    public void complaintNeedsContactTextAndAUserThenIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorActivity.class)
                .putExtra("book_id", "2").putExtra("book_source_id", "3");
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        View submit = error.findViewById(R.id.TvSubmit);
        // Nothing has been typed yet, so the contact check fires first.
        submit.performClick();
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        ((TextView) error.findViewById(R.id.EtNumber)).setText("QQ 10001");
        submit.performClick();
        assertEquals("请填写详细内容", ShadowToast.getTextOfLatestToast());
        ((TextView) error.findViewById(R.id.EtContent)).setText("第三章有错字");
        submit.performClick();
        // With both texts filled in but no user, submit goes to login instead of sending.
        started(error, LoginActivity.class);

        int id = loginAs("13800000011");
        // This choice gives type "1" in the stored feedback.
        error.findViewById(R.id.IvInfringing).performClick();
        submit.performClick();
        awaitToast("已提交成功");
        assertTrue(error.isFinishing());
        // The test reads the first stored feedback entry, so it expects no earlier feedback on the
        // test server.
        Map<String, String> f = server.feedback().get(0);
        assertEquals("1/QQ 10001/第三章有错字/" + id + "/2/3", f.get("type") + "/" + f.get("contact_way") + "/"
                + f.get("problem_detail") + "/" + f.get("user_id") + "/" + f.get("book_id") + "/" + f.get("book_source_id"));
    }
}

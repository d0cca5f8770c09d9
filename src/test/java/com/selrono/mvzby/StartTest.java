/*
 * Checks the launcher, LoginActivity. With no stored user it shows the login form with its phone
 * field and the title 登录. After a sign-in it goes straight to that account's main screen:
 * MainActivity for MAN, MainGirlActivity for GIRL. The second test signs in twice in one run, and
 * the later sign-in decides which screen opens.
 */
package com.selrono.mvzby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.selrono.mvzby.ui.activity.LoginActivity;
import com.selrono.mvzby.ui.activity.MainActivity;
import com.selrono.mvzby.ui.activity.MainGirlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
    @Test
    public void launcherShowsLoginFormWithoutUser() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AiAiApplication);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.edit_phone));
        assertEquals("登录", ((TextView) login.findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void launcherOpensMainScreenOfStoredUser() throws Exception {
        signIn(MAN);
        assertEquals(MainActivity.class.getName(), next(Robolectric.setupActivity(LoginActivity.class)));
        signIn(GIRL);
        assertEquals(MainGirlActivity.class.getName(), next(Robolectric.setupActivity(LoginActivity.class)));
    }
}

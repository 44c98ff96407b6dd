package com.lansalia.farmoonplus;

import android.content.Intent;
import android.view.View;

import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.SpecialKhalafiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends StandInTest {

    @Test
    public void launcherSendsSignedOutUserToSignInAndSignedInUserToSavedPlates() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(IntroProActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        MainActivity main = signIn("09121234567");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SpecialKhalafiFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.textViewNoPlaque).getVisibility());
    }
}

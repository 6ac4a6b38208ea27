/*
 * Each native only logs its name and arguments to Engine; alert closes, tokens and friend results
 * go nowhere further.
 */
package engine;

import com.lansalio.moho.MoHoActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the engine's side of MoHoActivity (see Engine). Only the natives are shadowed;
 * the activity keeps Robolectric's own activity shadow.
 */
@Implements(MoHoActivity.class)
public class ShadowMoHoActivity extends ShadowActivity {
	@Implementation
	protected static void OnAlertClosed(int button) {
		Engine.call("MoHoActivity.OnAlertClosed", button);
	}

	@Implementation
	protected static void registerTokenForPushNotifications(String token) {
		Engine.call("MoHoActivity.registerTokenForPushNotifications", token);
	}

	@Implementation
	protected static void setFacebookFriendsListJNI(String name, String id) {
		Engine.call("MoHoActivity.setFacebookFriendsListJNI", name, id);
	}

	@Implementation
	protected static void getFacebookFriendsListDoneJNI() {
		Engine.call("MoHoActivity.getFacebookFriendsListDoneJNI");
	}

	@Implementation
	protected static void onFacebookFriendsInvitesDoneJNI(boolean success) {
		Engine.call("MoHoActivity.onFacebookFriendsInvitesDoneJNI", success);
	}
}

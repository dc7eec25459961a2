package com.ixnovio.platform.api.people;

import com.ixnovio.platform.api.Error;

import java.util.HashMap;

public class People {
	public static void getCurrentUser(GetPeopleListener listener) {
		// TODO issue 5
	}

	public static void getUser(String userId, GetPeopleListener listener) {
		// TODO issue 5
	}

	public static void submitExtras(HashMap<String, String> extras) {
		// TODO issue 5
	}

	public interface GetPeopleListener {
		void onComplete(User user);

		void onError(Error error);
	}
}

/*
 * An ApiRequestModel fixed to the "poll" action. The constructor sets nothing else, so basic
 * params, uid and token are put by whoever builds it.
 */
package com.ixnovio.platform.poll;

import com.ixnovio.platform.login.model.ApiRequestModel;

/**
 * The poll for unread message counts and ad data; carries uid and token.
 */
public class PullRequestModel extends ApiRequestModel {
	public PullRequestModel() {
		super("poll");
	}
}

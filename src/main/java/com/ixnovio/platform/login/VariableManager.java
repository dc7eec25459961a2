/*
 * A process-wide singleton holding session state. ApiRequestModel.forUser reads the user id and
 * token into every request it builds. Until they are set they are null, and each goes out as an
 * empty path segment.
 */
package com.ixnovio.platform.login;

/**
 * The signed-in user's id, nickname and token, and the unread message counts from the last poll.
 */
public class VariableManager {
	private static VariableManager instance;

	private String userId;
	private String nickname;
	private String token;
	private long msgNum;
	private long csNum;

	public static synchronized VariableManager getInstance() {
		if (instance == null) {
			instance = new VariableManager();
		}
		return instance;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setMsgNum(long msgNum) {
		this.msgNum = msgNum;
	}

	public void setCsNum(long csNum) {
		this.csNum = csNum;
	}
}

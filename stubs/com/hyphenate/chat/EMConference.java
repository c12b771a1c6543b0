package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (stubs/) for the IM SDK's conference: its id, password, members and the invitations
 * (username to extension) sent for it.
 */
public class EMConference {
    final String confId;
    final String password;
    final List<String> members = new ArrayList<>();
    final Map<String, String> invitations = new HashMap<>();

    EMConference(String confId, String password) {
        this.confId = confId;
        this.password = password;
    }

    public String getConferenceId() {
        return confId;
    }

    public List<String> getMembers() {
        return members;
    }
}

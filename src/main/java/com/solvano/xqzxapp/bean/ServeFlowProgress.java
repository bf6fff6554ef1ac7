/*
 * Describes one step of an approval flow, with its users nested three levels deep: attrs, then
 * value, then users, each UsersBean holding a nickname. Any level may be null when the source
 * omits it, so reaching a nickname needs a null check at attrs, value and users in turn.
 */
package com.solvano.xqzxapp.bean;

import java.util.List;

/**
 * One approval step: its role (approveEnum), its state (wait, doing, finish) and the users on it.
 */
public class ServeFlowProgress {

    /**
     * Plain text; no enum limits the role values here.
     */
    private String approveEnum;
    /**
     * Plain text compared by whoever reads it; an unexpected state is stored as given.
     */
    private String approveStatus;
    private AttrsBean attrs;

    public String getApproveEnum() { return approveEnum; }
    public void setApproveEnum(String approveEnum) { this.approveEnum = approveEnum; }
    public String getApproveStatus() { return approveStatus; }
    public void setApproveStatus(String approveStatus) { this.approveStatus = approveStatus; }
    public AttrsBean getAttrs() { return attrs; }
    public void setAttrs(AttrsBean attrs) { this.attrs = attrs; }

    /**
     * Exists only to mirror the nesting of the incoming data; it holds no logic of its own.
     */
    public static class AttrsBean {

        private ValueBean value;

        public ValueBean getValue() { return value; }
        public void setValue(ValueBean value) { this.value = value; }

        public static class ValueBean {

            private List<UsersBean> users;

            public List<UsersBean> getUsers() { return users; }
            public void setUsers(List<UsersBean> users) { this.users = users; }

            public static class UsersBean {

                private String nickname;

                public String getNickname() { return nickname; }
                public void setNickname(String nickname) { this.nickname = nickname; }
            }
        }
    }
}

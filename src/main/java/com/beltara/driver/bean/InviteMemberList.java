/*
 * Wraps a list of InviteCarGroupMember entries as a single property and renders it through
 * toString.
 */
package com.beltara.driver.bean;

import java.util.List;

public class InviteMemberList {

    private List<InviteCarGroupMember> inviteCarGroupMemberList;

    public List<InviteCarGroupMember> getInviteCarGroupMemberList() {
        return inviteCarGroupMemberList;
    }

    public void setInviteCarGroupMemberList(List<InviteCarGroupMember> inviteCarGroupMemberList) {
        this.inviteCarGroupMemberList = inviteCarGroupMemberList;
    }

    /**
     * Delegates to the list's own toString; InviteCarGroupMember has no toString, so each element
     * prints as class name and hash code, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "InviteMemberList{" +
                "inviteCarGroupMemberList=" + inviteCarGroupMemberList +
                '}';
    }
}

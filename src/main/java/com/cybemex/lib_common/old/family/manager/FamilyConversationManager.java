/*
 * Holds static entry points for family group conversations, each taking a ResultAction<String>
 * callback. Two overloads add members to a conversation: one takes a single user id and one takes
 * a list of ids.
 */
package com.cybemex.lib_common.old.family.manager;

import com.mirezo.action.ResultAction;

import java.util.List;

public class FamilyConversationManager {

    public FamilyConversationManager() {

    }

    /**
     * 创建工会群
     */
    public static void CreateFamilyConversation(final ResultAction<String> createConversationResult) {
    }

    /**
     * 添加工会群成员
     */
    public static void AddMemberIntoFamilyConversation(String joinUserId, String conversationId, ResultAction<String> resultAction) {
    }

    /**
     * 批量添加群成员
     */
    public static void AddMemberIntoFamilyConversation(String conversationId, List<String> joinUserIds, ResultAction<String> resultAction) {
    }

}

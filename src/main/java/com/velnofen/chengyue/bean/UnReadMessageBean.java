/*
 * Carries only a message content string, null until set.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class UnReadMessageBean extends BaseModel {

    public String t_message_content;
}

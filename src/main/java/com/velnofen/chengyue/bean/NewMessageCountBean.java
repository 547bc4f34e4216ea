/*
 * Carries a role code and a message count, both int.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class NewMessageCountBean extends BaseModel {
    public int t_role ;
    public int t_mesg_count ;
}

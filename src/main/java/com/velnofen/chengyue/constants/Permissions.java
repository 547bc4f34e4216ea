/*
 * Answers role checks by reading the current user's info from AppManager on every call, so nothing
 * is cached here; canPostTopic also shows a toast when it refuses.
 */
package com.velnofen.chengyue.constants;

import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.util.ToastUtils;

/**
 * 用户角色权限校验
 */
public class Permissions {
    
    public static class RolePermission {
        
        /**
         * 仅聊主（t_role == 1）可发布话题，否则弹出提示
         */
        public static boolean canPostTopic() {
            // Any t_role other than 1 refuses posting.
            boolean canPost = AppManager.getInstance().getUserInfo().t_role == 1;
            if (!canPost) {
                ToastUtils.showToast("\u53ea\u6709\u6210\u4e3a\u804a\u4e3b\u624d\u80fd\u53d1\u5e03\u8bdd\u9898");
            }
            return canPost;
        }

        /**
         * Only a t_is_vip of 0 counts as free; any other value means not free.
         */
        public static boolean isFreeUser() {
            return AppManager.getInstance().getUserInfo().t_is_vip == 0;
        }

        public static boolean canUseVipFeature() {
            return AppManager.getInstance().getUserInfo().t_role == 1 || 
                   AppManager.getInstance().getUserInfo().t_is_vip == 0;
        }
    }
}

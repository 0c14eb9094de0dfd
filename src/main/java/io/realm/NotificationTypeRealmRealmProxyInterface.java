package io.realm;

/**
 * Accessors the generated proxy implements for each persisted field. The notification type is held
 * as its enum text.
 */
public interface NotificationTypeRealmRealmProxyInterface {
    public String realmGet$notificationTypeStr();
    public void realmSet$notificationTypeStr(String value);
}

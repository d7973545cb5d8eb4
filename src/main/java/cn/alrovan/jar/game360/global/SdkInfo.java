package cn.alrovan.jar.game360.global;

import java.io.Serializable;

public class SdkInfo implements Serializable {
	
    String lang;
	String userId;
    String nickName;
    String serverId;
    String roleName;
    String orderId;
    String notifyUrl;
    String channel;
    String productId;
    String productName;
    String amount;
    String extension;
    String remark;
    String timestamp;
    String sign;
    String version;
    String platform;
    String token;
    String accessToken;
    byte[]data;
    String appKey;
    String appSecret;
    String deviceId;
    String callbackUrl;
    String authCode;
    String scope;
    String state;
	public String getLang() {
		return lang;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public byte[] getData() {
		return data;
	}
	public String getAppKey() {
		return appKey;
	}
	public void setAppSecret(String secret) {
		this.appSecret = secret;
	}
	public String getAppSecret() {
		return appSecret;
	}
	public void setCallbackUrl(String install) {
		this.callbackUrl = install;
		
	}

	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceIdH) {
		deviceId = deviceIdH;
	}
	public String getCallbackUrl() {
		return callbackUrl;
	}
	
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	public String getScope() {
		return scope;
	}
	public String getAuthCode() {
		return authCode;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getState() {
		return state;
	}
	public void setLang(String lang) {
		this.lang = lang;
		
	}



}

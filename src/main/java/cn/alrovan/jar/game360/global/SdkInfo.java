/*
 * Holds the values of one SDK request as plain fields: device identifiers, merchant and system
 * codes, phone and auth code, bank card and account details, payment method and channel, request
 * and sign flags, and a raw byte array. There is no logic: each setter stores the reference it is
 * given and each getter returns it, so unset fields stay null and no format or length is checked.
 * The fields have package access, so classes in the same package can read or write them without
 * the accessors.
 */
package cn.alrovan.jar.game360.global;

import java.io.Serializable;

/**
 * No field is transient, so default Java serialization writes every field into the serialized
 * form, including the card number, cvn2, ID number and byte array.
 */
public class SdkInfo implements Serializable {
	
    String paypalSmsSend;
	String opcode;
    String version;
    String imei;
    String imsi;
    String deviceType;
    String deviceName;
    String pluginSn;
    String merchantId;
    String subMerId;
    String systemCode;
    String phone;
    String authCode;
    String bankType;
    String cardType;
    String cardNum;
    String idNumber;
    String accName;
    String cardIndex;
    /**
     * The array is kept by reference because setData and getData make no copy. A caller that
     * changes the array after setData changes what later getData calls return, and two holders
     * given the same array share it.
     */
    byte[]data;
    String cvn2;
    String validDate;
    String payMethod;
    String payChannel;
    String reqFlag;
    String signState;
    String nextAuth;
	/**
	 * paypalSmsSend is set only through setPaypalSmsSend at the end of the class, so this returns
	 * null until that call.
	 */
	public String getPaypalSmsSend() {
		return paypalSmsSend;
	}
	public String getOpcode() {
		return opcode;
	}
	public void setOpcode(String opcode) {
		this.opcode = opcode;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public String getPluginSn() {
		return pluginSn;
	}
	public void setPluginSn(String pluginSn) {
		this.pluginSn = pluginSn;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getSubMerId() {
		return subMerId;
	}
	public void setSubMerId(String subMerId) {
		this.subMerId = subMerId;
	}
	public String getSystemCode() {
		return systemCode;
	}
	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAuthCode() {
		return authCode;
	}
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	public String getBankType() {
		return bankType;
	}
	public void setBankType(String bankType) {
		this.bankType = bankType;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getCardNum() {
		return cardNum;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public String getIdNumber() {
		return idNumber;
	}
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public String getAccName() {
		return accName;
	}
	public void setAccName(String accName) {
		this.accName = accName;
	}
	public String getCardIndex() {
		return cardIndex;
	}
	public void setCardIndex(String cardIndex) {
		this.cardIndex = cardIndex;
	}
	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}
	public byte[] getData() {
		return data;
	}
	public String getCvn2() {
		return cvn2;
	}
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	public String getValidDate() {
		return validDate;
	}
	/**
	 * Stores the channel as given; payMethod and payChannel are separate fields, and nothing here
	 * checks that they fit together.
	 */
	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
		
	}

	public String getPayMethod() {
		return payMethod;
	}
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}
	public String getPayChannel() {
		return payChannel;
	}
	
	/**
	 * reqFlag, signState and nextAuth are free strings with no allowed values enforced in this
	 * class.
	 */
	public void setReqFlag(String reqFlag) {
		this.reqFlag = reqFlag;
	}
	public void setSignState(String signState) {
		this.signState = signState;
	}
	
	public String getSignState() {
		return signState;
	}
	public String getReqFlag() {
		return reqFlag;
	}
	public void setNextAuth(String nextAuth) {
		this.nextAuth = nextAuth;
	}
	public String getNextAuth() {
		return nextAuth;
	}
	public void setPaypalSmsSend(String paypalSmsSend) {
		this.paypalSmsSend = paypalSmsSend;
		
	}



}

package cn.alrovan.jar.game360.global;

import java.io.Serializable;

public class TransResponse implements Serializable
{

    String tranResult;
    String resultInfo;
    String userId;
    String bankType;
    String cardIndex;
    String cardType;
    String cardNum;
    String cardStatus;
    String accName;
    String payChannel;
    String payMethod;
    String phoneMask;
    String nextAuth;
    String cvnFlag;
    String cardHolderId;
    String phoneNumber;
    String validDate;
    String idCardNo;
    String forcedFlag;
    String signFlag;
    String paypalSmsSend;
    String bankSmsSend;
    String bankName;
    String cardValid;
    String phone;
    String cardHolder;
    String bankNo;
    String expireDate;
    String cvn2;
    String cardPassword;
    String authCode;
    String bankSerialNo;
    String bankCode;
    String bankAccount;
    String smsCode;
    String smsPhone;
    String nextAuthFlag;

    public byte[] readBuffer = new byte[4096];
    public byte[] writeBuffer = new byte[4096];
    public byte[] tempBuffer = new byte[4096];
    public String resultKey;
    public String resultValue;
    public String resultExtra;

    public void setSmsPhone(String smsPhone)
    {
        this.smsPhone = smsPhone;
    }

    public void setBankCode(String bankCode)
    {
        this.bankCode = bankCode;
    }

    public void setBankAccount(String bankAccount)
    {
        this.bankAccount = bankAccount;
    }

    /**
     * 支付渠道
     */
    public void setPayChannel(String payChannel)
    {
        this.payChannel = payChannel;
    }

    /**
     * 支付方式
     */
    public void setPayMethod(String payMethod)
    {
        this.payMethod = payMethod;
    }

    /**
     * paypal发送短信验证
     */
    public void setPaypalSmsSend(String paypalSmsSend)
    {
        this.paypalSmsSend = paypalSmsSend;
    }

    /**
     * 银行发送短信验证
     */
    public void setBankSmsSend(String bankSmsSend)
    {
        this.bankSmsSend = bankSmsSend;
    }

    /**
     * 签约标识
     */
    public void setSignFlag(String signFlag)
    {
        this.signFlag = signFlag;
    }

    /**
     * CVN2码校验标识
     */
    public void setCvnFlag(String cvnFlag)
    {
        this.cvnFlag = cvnFlag;
    }

    /**
     * 强制校验标识
     */
    public void setForcedFlag(String forcedFlag)
    {
        this.forcedFlag = forcedFlag;
    }

    /**
     * 卡状态
     */
    public void setCardStatus(String cardStatus)
    {
        this.cardStatus = cardStatus;
    }

    /**
     * 交易结果，000000表示交易成功
     */
    public String getTranResult()
    {
        return tranResult;
    }

    /**
     * 设置交易结果
     */
    public void setTranResult(String tranResult)
    {
        this.tranResult = tranResult;
    }

    /**
     * 交易信息
     */
    public String getResultInfo()
    {
        return resultInfo;
    }

    /**
     * 设置交易信息
     */
    public void setResultInfo(String resultInfo)
    {
        this.resultInfo = resultInfo;
    }

    /**
     * 手机号
     */
    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    /**
     * 短信验证码
     */
    public void setSmsCode(String smsCode)
    {
        this.smsCode = smsCode;
    }

    /**
     * 身份证号
     */
    public String getIdCardNo()
    {
        return idCardNo;
    }

    /**
     * 手机号
     */
    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    /**
     * 银行类别
     */
    public String getBankType()
    {
        return bankType;
    }

    /**
     * 持卡人姓名
     */
    public void setCardHolder(String cardHolder)
    {
        this.cardHolder = cardHolder;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setBankNo(String bankNo)
    {
        this.bankNo = bankNo;
    }

    /**
     * 持卡人姓名
     */
    public String getAccName()
    {
        return accName;
    }

    /**
     * 有效期
     */
    public void setExpireDate(String expireDate)
    {
        this.expireDate = expireDate;
    }

    /**
     * 卡号
     */
    public String getCardNum()
    {
        return cardNum;
    }

    /**
     * CVN2码
     */
    public void setCvn2(String cvn2)
    {
        this.cvn2 = cvn2;
    }

    /**
     * 有效期
     */
    public String getCardValid()
    {
        return cardValid;
    }

    /**
     * 身份证号码
     */
    public void setIdCardNo(String idCardNo)
    {
        this.idCardNo = idCardNo;
    }

    /**
     * 证件号码
     */
    public String getCardHolderId()
    {
        return cardHolderId;
    }

    /**
     * 银行类别
     */
    public void setBankType(String bankType)
    {
        this.bankType = bankType;
    }

    /**
     * 手机号码
     */
    public String getPhone()
    {
        return phone;
    }

    /**
     * 卡类别
     */
    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }

    /**
     * 卡序号
     */
    public String getCardIndex()
    {
        return cardIndex;
    }

    /**
     * 银行名称
     */
    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public String getCardPassword()
    {
        return cardPassword;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getBankCode()
    {
        return bankCode;
    }

    /**
     * 真实姓名
     */
    public void setAccName(String accName)
    {
        this.accName = accName;
    }

    public String getBankAccount()
    {
        return bankAccount;
    }

    /**
     * 卡号
     */
    public void setCardNum(String cardNum)
    {
        this.cardNum = cardNum;
    }

    /**
     * 卡状态
     */
    public String getCardStatus()
    {
        return cardStatus;
    }

    /**
     * 卡效期
     */
    public void setCardValid(String cardValid)
    {
        this.cardValid = cardValid;
    }

    /**
     * 取得支付方式
     */
    public String getPayMethod()
    {
        return payMethod;
    }

    /**
     * 身份证号码
     */
    public void setCardHolderId(String cardHolderId)
    {
        this.cardHolderId = cardHolderId;
    }

    public String getPayChannel()
    {
        return payChannel;
    }

    /**
     * 下次认证标识
     */
    public void setNextAuthFlag(String nextAuthFlag)
    {
        this.nextAuthFlag = nextAuthFlag;
    }

    /**
     * 取得银行发送短信验证开关
     */
    public String getBankSmsSend()
    {
        return bankSmsSend;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getPaypalSmsSend()
    {
        return paypalSmsSend;
    }

    public void setAuthCode(String authCode)
    {
        this.authCode = authCode;
    }

    /**
     * 信用卡获取CVN码标识
     */
    public String getCvnFlag()
    {
        return cvnFlag;
    }

    /**
     * 有效期
     */
    public void setValidDate(String validDate)
    {
        this.validDate = validDate;
    }

    public String getForcedFlag()
    {
        return forcedFlag;
    }

    /**
     * 下次认证
     */
    public void setNextAuth(String nextAuth)
    {
        this.nextAuth = nextAuth;
    }

    /**
     * 取得签约标识
     */
    public String getSignFlag()
    {
        return signFlag;
    }

    /**
     * 卡序号
     */
    public void setCardIndex(String cardIndex)
    {
        this.cardIndex = cardIndex;
    }

    /**
     * 卡密码
     */
    public void setCardPassword(String cardPassword)
    {
        this.cardPassword = cardPassword;
    }

    /**
     * 银行交易号
     */
    public void setBankSerialNo(String bankSerialNo)
    {
        this.bankSerialNo = bankSerialNo;
    }

    /**
     * 掩码手机号
     */
    public void setPhoneMask(String phoneMask)
    {
        this.phoneMask = phoneMask;
    }

}

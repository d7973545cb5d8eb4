/*
 * Serializable holder for one server reply: Tools request methods copy JSON string values into its
 * package-private fields through the setters, and Tools.findResponseItem fills the public
 * resultKey, resultValue and resultExtra. String fields that no reply has set stay null. Each
 * instance also allocates three 4096-byte buffers.
 */
package cn.alrovan.jar.game360.global;

import java.io.Serializable;

public class TransResponse implements Serializable
{

    /**
     * Set from the reply's "tranresult" by every request method before it is compared with
     * "000000", the value Tools treats as success.
     */
    String tranResult;
    String resultInfo;
    /**
     * Filled from the reply key "id" by queryCardList.
     */
    String idNumber;
    String bankType;
    String cardIndex;
    String cardType;
    String cardNum;
    /**
     * Together with the other card fields, set by queryCardList only on a "000000" reply; that
     * method returns 0 only when this equals "1".
     */
    String cardStatus;
    String accName;
    /**
     * payChannel, payMethod, paypalSmsSend, bankSmsSend and signFlag are set together by
     * queryBindingInfo on success.
     */
    String payChannel;
    String payMethod;
    /**
     * Set by sendSmsCode from "phonemask" on a successful reply.
     */
    String phoneMask;
    String curCode;
    String cvnFlag;
    String payAmt;
    String pluginSn;
    String payObject;
    String userId;
    String forcedFlag;
    String signFlag;
    /**
     * Read from the reply key "paypalmsmssend", the same spelling sendSmsCode uses in its request.
     */
    String paypalSmsSend;
    String bankSmsSend;
    String bankName;
    String orderNo;
    String orderDesc;
    String alg;
    String hash;
    String zip;
    String crl;
    String needBind;
    String tranType;
    /**
     * Set by payByCard from "bankserialno" on a successful reply.
     */
    String bankSerialNo;
    String bankNoList;
    String smsNumList;
    String level;
    String payTime;
    String merName;

    /**
     * Allocated per instance and, not being transient, serialized with it, adding 3 × 4096 = 12288
     * bytes of array data.
     */
    public byte[] readBuffer = new byte[4096];
    public byte[] writeBuffer = new byte[4096];
    public byte[] tempBuffer = new byte[4096];
    /**
     * resultKey, resultValue and resultExtra receive the matching entry's title, message and
     * handler in findResponseItem; they stay null when no entry matched.
     */
    public String resultKey;
    public String resultValue;
    public String resultExtra;

    public void setPayTime(String payTime)
    {
        this.payTime = payTime;
    }

    public void setBankNoList(String bankNoList)
    {
        this.bankNoList = bankNoList;
    }

    public void setSmsNumList(String smsNumList)
    {
        this.smsNumList = smsNumList;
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
        // Null until setTranResult runs; Tools compares it only right after setting it from a
        // reply.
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
        // Also set when tranresult is not "000000", so it can describe a -1 result to the user.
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
     * 插件序列号
     */
    public String getPluginSn()
    {
        return pluginSn;
    }

    /**
     * 等级
     */
    public void setLevel(String level)
    {
        this.level = level;
    }

    /**
     * 用户ID
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * 插件序列号
     */
    public void setPluginSn(String pluginSn)
    {
        this.pluginSn = pluginSn;
    }

    /**
     * 银行类别
     */
    public String getBankType()
    {
        return bankType;
    }

    /**
     * 算法
     */
    public void setAlg(String alg)
    {
        this.alg = alg;
    }

    public String getIdNumber()
    {
        return idNumber;
    }

    public void setHash(String hash)
    {
        this.hash = hash;
    }

    /**
     * 持卡人姓名
     */
    public String getAccName()
    {
        return accName;
    }

    /**
     * 压缩方式
     */
    public void setZip(String zip)
    {
        this.zip = zip;
    }

    /**
     * 卡号
     */
    public String getCardNum()
    {
        return cardNum;
    }

    /**
     * 证书吊销列表
     */
    public void setCrl(String crl)
    {
        this.crl = crl;
    }

    /**
     * 订单号
     */
    public String getOrderNo()
    {
        return orderNo;
    }

    /**
     * 用户ID
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * 支付金额
     */
    public String getPayAmt()
    {
        return payAmt;
    }

    /**
     * 银行类别
     */
    public void setBankType(String bankType)
    {
        this.bankType = bankType;
    }

    /**
     * 订单描述
     */
    public String getOrderDesc()
    {
        return orderDesc;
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

    public String getNeedBind()
    {
        return needBind;
    }

    public void setIdNumber(String idNumber)
    {
        this.idNumber = idNumber;
    }

    public String getBankNoList()
    {
        return bankNoList;
    }

    /**
     * 真实姓名
     */
    public void setAccName(String accName)
    {
        this.accName = accName;
    }

    public String getSmsNumList()
    {
        return smsNumList;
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
     * 订单号
     */
    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    /**
     * 取得支付方式
     */
    public String getPayMethod()
    {
        return payMethod;
    }

    /**
     * 支付金额
     */
    public void setPayAmt(String payAmt)
    {
        this.payAmt = payAmt;
    }

    public String getPayChannel()
    {
        return payChannel;
    }

    /**
     * 商户名称
     */
    public void setMerName(String merName)
    {
        this.merName = merName;
    }

    /**
     * 取得银行发送短信验证开关
     */
    public String getBankSmsSend()
    {
        return bankSmsSend;
    }

    public void setOrderDesc(String orderDesc)
    {
        this.orderDesc = orderDesc;
    }

    public String getPaypalSmsSend()
    {
        return paypalSmsSend;
    }

    public void setTranType(String tranType)
    {
        this.tranType = tranType;
    }

    /**
     * 信用卡获取CVN码标识
     */
    public String getCvnFlag()
    {
        return cvnFlag;
    }

    /**
     * 支付对象
     */
    public void setPayObject(String payObject)
    {
        this.payObject = payObject;
    }

    public String getForcedFlag()
    {
        return forcedFlag;
    }

    /**
     * 币种
     */
    public void setCurCode(String curCode)
    {
        this.curCode = curCode;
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
     * 是否需要绑定
     */
    public void setNeedBind(String needBind)
    {
        this.needBind = needBind;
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

/*
 * Declares the contract of a login SDK: named int result codes, operations for SIM, SMS-code and
 * account login, logout, profile and password changes and paged point records, plus the callback
 * interfaces and record holders those operations hand back. Every operation that takes a listener
 * returns void and reports its outcome only through that listener's onResult, with an int code
 * first. A few queries (login state, user info, account, SDK version) return their value directly.
 * The nested classes are mutable holders passed to the point-record callbacks.
 */
package com.teltavik.account;

import java.util.List;

/**
 * 登陆SDK接口
 *
 */
public interface AccountSilentAPI {
	
	/**
	 * Codes 0 down to -10 form one negative block, and CODE_SUCCESS is the only constant equal to
	 * 0, so a success check compares against 0 alone.
	 */
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_FAILURE = -1;
	public static final int CODE_BUSY = -2;
	public static final int CODE_NOT_CORRECTLY_INITED = -3;
	public static final int CODE_USER_CANCELED = -4;
	public static final int CODE_NO_ACCOUNT = -5;
	public static final int CODE_USER_ORDER_BIZ_NOT_FOUND = -6;
	public static final int CODE_LOGIN_TIMEOUT = -7;
	public static final int CODE_NETWORK_ERROR = -8;
	public static final int CODE_INVALID_INPUT = -9;
	public static final int CODE_INVALID_SIM = -10;
	/**
	 * CODE_UNKNOWN is positive 11, outside the negative block above it, so a test on the sign of
	 * the code alone would not group it with the other client-side results.
	 */
	public static final int CODE_UNKNOWN = 11;
	
	/**
	 * The 1001-1002 block covers request parameters, including the page size passed to the paged
	 * point queries.
	 */
	public static final int CODE_INVALIDPARAM = 1001;
	public static final int CODE_INVALIDPAGESIZE = 1002;

	
	/**
	 * The 1101-1124 block is sparse (1107-1110 and 1113-1117 are unused here), and 1111 is taken
	 * by CODE_CODEALREADYUSED declared further down, so a new code in this range must be checked
	 * against both places.
	 */
	public static final int CODE_INVALIDACCOUNT = 1101;
	public static final int CODE_PASSWDERROR = 1102;
	public static final int CODE_PHONEAREADYREGISTERED = 1103;	// 手机号已被注册
	public static final int CODE_PHONENOTREGISTERED = 1104;		// 手机号未注册
	public static final int CODE_INVALIDSMSCODE = 1105;			// 验证码错误
	public static final int CODE_INVALIDORIGPASSWD = 1106;		// 无效的原密码
	public static final int CODE_INVALIDCODE = 1112; 			// 验证码错误
	public static final int CODE_ACCOUNTNOTEXIST = 1118;		//账号不存在
	public static final int CODE_PASSWDLOCKED = 1124; 			// 密码锁定
	
	/**
	 * 1998 and 1999 close the 1000-range as general failures not tied to a single account field.
	 */
	public static final int CODE_MISSPARAM = 1998;				// 缺少参数
	public static final int CODE_SYSTEMERROR = 1999;			// 系统错误 	
	
	/**
	 * These two sit apart from their value groups: 10 lies next to CODE_UNKNOWN's 11, and 1111
	 * falls inside the 1101-1124 account block.
	 */
	public static final int CODE_TRYAGAIN = 10;
	public static final int CODE_CODEALREADYUSED = 1111;
	
	
	/**
	 * 通过SIM卡登录
	 * @param uiMode 登录UI模式
	 * @param listener 登录回调
	 */
	public void imsiLogin(int uiMode, AccountSilentAPI.OnImsiLoginResultListener listener);

	/**
	 * 获取用于手机号登录的验证码
	 * @param phone 手机号
	 * @param listener 获取验证码回调
	 */
	public void getSMSCodeForLogin(String phone, AccountSilentAPI.OnGetSMSCodeResultListener listener);
	
	/**
	 * 手机号+验证码登录
	 * @param phone 手机号
	 * @param smsCode 验证码
	 * @param listener 登录回调
	 */
	public void smsCodeLogin(String phone, String smsCode, AccountSilentAPI.OnSMSCodeLoginResultListener listener);
	
	/**
	 * 账号登录
	 * @param loginId 登录ID
	 * @param passwd 登录密码
	 * @param listener 登录回调
	 */
	public void accountLogin(String loginId, String passwd, AccountSilentAPI.OnAccountLoginResultListener listener);
	
	/**
	 * 是否已登录
	 */
	public boolean isLoggedIn();
	
	/**
	 * 获取当前登录信息
	 * @return 当前登录信息
	 */
	public UserInfo getCurrentUserInfo();

	/**
	 * 获取外部登录信息
	 * @return 外部系统登录信息
	 */
	public UserInfo getExternalUserInfo();
	
	/**
	 * 退出登录
	 * @param listener
	 */
	public void logout(AccountSilentAPI.OnLogoutResultListener listener);
	
	/**
	 * 自动登录
	 * @param listener 自动登录回调
	 */
	public void autoLogin(AccountSilentAPI.OnAutoLoginResultListener listener);
	
	/**
	 * 获取登录账号
	 */
	public String getCurrentUserAccount();
	
	/**
	 * 设定或修改昵称
	 * @param nickname 新的昵称
	 * @param listener 昵称修改回调
	 */
	public void changeNickname(String nickname, AccountSilentAPI.OnChangeNicknameResultListener listener);
	
	/**
	 * 设定或修改头像
	 * @param portraitImage 头像图片数据
	 * @param listener 头像修改回调
	 */
	public void uploadPortrait(byte[] portraitImage, AccountSilentAPI.OnUploadPortraitResultListener listener);
	
	/**
	 * 获取用于设定登录密码的验证码
	 * @param listener 获取验证码回调
	 */
	public void getSMSCodeForSetLoginPasswd(final AccountSilentAPI.OnGetSMSCodeResultListener listener);
	
	/**
	 * 设定登录密码
	 * @param smsCode 验证码
	 * @param passwd 新密码
	 * @param listener 设定密码回调
	 */
	public void setLoginPasswd(String smsCode, String passwd, AccountSilentAPI.OnSetLoginPasswdResultListener listener);
	
	/**
	 * 刷新账户信息
	 * @param listener 更新账户回调
	 */
	public void refreshAccount(AccountSilentAPI.OnRefreshAccountResultListener listener);
	
	/**
	 * 获取用于设定支付密码的验证码
	 * @param listener 获取验证码回调
	 */
	public void getSMSCodeForSetPayPasswd(AccountSilentAPI.OnGetSMSCodeResultListener listener);
	
	/**
	 * 设定支付密码
	 * @param smsCode 验证码
	 * @param passwd 支付密码
	 * @param listener 支付密码设定回调
	 */
	public void setPayPasswd(String smsCode, String passwd, AccountSilentAPI.OnSetPayPasswdResultListener listener);
	
	/**
	 * 分页查询积分增加记录
	 * @param pageNo 页号
	 * @param pageSize 每页条数
	 * @param listener 积分增加查询回调
	 */
	public void queryPointAddRecords(int pageNo, int pageSize, AccountSilentAPI.OnQueryPointAddRecordsResultListener listener);
	
	/**
	 * 分页查询积分消耗记录
	 * @param pageNo 页号
	 * @param pageSize 每页条数
	 * @param listener 积分消耗查询回调
	 */
	public void queryPointConsumeRecords(int pageNo, int pageSize, AccountSilentAPI.OnQueryPointConsumeRecordsResultListener listener);
	
	/**
	 * 获取登录SDK版本
	 * @return 登录SDK版本号
	 */
	public String getSDKVersion();
	

	/**
	 * Each listener here has a single abstract method onResult, so any of them can be supplied as
	 * an anonymous class; the first int argument is the result code.
	 */
	public interface OnImsiLoginResultListener {
		public void onResult(int code, String msg);

	}
	
	public interface OnAutoLoginResultListener {
		public void onResult(int code, String msg);

	}
	
	public interface OnGetSMSCodeResultListener {
		/**
		 * 
		 * @param code
		 * @param msg 提示信息
		 */
		public void onResult(int code, String msg);
	}
	
	public interface OnSMSCodeLoginResultListener {
		public void onResult(int code, String msg);
	}
	
	public interface OnAccountLoginResultListener {
		public void onResult(int code, String msg);
	}
	
	public interface OnLogoutResultListener {
		/**
		 * 退出登录回调
		 * @param code
		 * @param msg 提示信息
		 */
		public void onResult(int code, String msg);	
	}
	
	/**
	 * Unlike the plain listeners, this one also returns the nickname string alongside the code and
	 * slogan.
	 */
	public interface OnChangeNicknameResultListener {
		public void onResult(int code, String slogan, String nickname);
	}
	
	public interface OnSetLoginPasswdResultListener {
		public void onResult(int code, String slogan);
	}
	
	public interface OnRefreshAccountResultListener {
		public void onResult(int code, String slogan);
	}
	
	public interface OnSetPayPasswdResultListener {
		public void onResult(int code, String slogan);
	}
	
	/**
	 * The paged callbacks return both the page of records and a RecordPagingParam describing it,
	 * so a caller can compare pageNo times pageSize with total to tell whether more pages remain.
	 */
	public interface OnQueryPointAddRecordsResultListener {
		public void onResult(int code, String slogan, List<PointAddRecord> recordList, RecordPagingParam pagingParam);
	}
	
	public interface OnQueryPointConsumeRecordsResultListener {
		public void onResult(int code, String slogan, List<PointConsumeRecord> recordList, RecordPagingParam pagingParam);
	}
	
	/**
	 * The third argument carries the portrait URL as a String next to the code and slogan.
	 */
	public interface OnUploadPortraitResultListener {
		public void onResult(int code, String slogan, String portraitUrl);
	}
	
	/**
	 * Declared inside an interface, this class is implicitly public and static, so it is created
	 * with plain new RecordPagingParam(...) and needs no enclosing instance.
	 */
	public class RecordPagingParam {
		private int pageNo = 0;
		private int pageSize = 0;
		private int total = 0;
		
		/**
		 * The constructor sets all three fields at once; the setters still allow later changes, so
		 * an instance passed to a callback stays mutable.
		 */
		public RecordPagingParam(int pageNo, int pageSize, int total) {
			this.pageNo = pageNo;
			this.pageSize = pageSize;
			this.total = total;
		}
		
		public int getPageNo() {
			return pageNo;
		}
		public int getPageSize() {
			return pageSize;
		}
		public int getTotal() {
			return total;
		}
		public void setPageNo(int pageNo) {
			this.pageNo = pageNo;
		}
		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		
		@Override
		public String toString() {
			// For new RecordPagingParam(2, 20, 57) this yields {pageNo(2), pageSize(20),
			// total(57)}.
			return String.format("{pageNo(%d), pageSize(%d), total(%d)}", pageNo, pageSize, total);
		}
	}

	/**
	 * Has only the implicit no-argument constructor, so instances start empty and are filled
	 * through the setters; like RecordPagingParam it is implicitly static.
	 */
	public class PointAddRecord {
		/**
		 * Fields start as 0 and empty strings, so getters on a fresh record return those rather
		 * than null; null appears only if a setter is passed null.
		 */
		private int point = 0;
		private String type = "";
		private String name = "";
		/**
		 * The date is kept as a String and never parsed, so its format is whatever the setter
		 * received.
		 */
		private String effectDate = "";
		
		public String getEffectDate() {
			return effectDate;
		}
		public String getName() {
			return name;
		}
		public int getPoint() {
			return point;
		}
		public String getType() {
			return type;
		}
		public void setEffectDate(String effectDate) {
			this.effectDate = effectDate;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setPoint(int point) {
			this.point = point;
		}
		public void setType(String type) {
			this.type = type;
		}
		
		@Override
		public String toString() {
			// A record with point 5, type a, name b and effectDate c prints as {point(5),type(a),
			// name(b), effectDate(c)}, with no space after the first comma.
			return String.format("{point(%d),type(%s), name(%s), effectDate(%s)}", point, type, name, effectDate);
		}
	}

	/**
	 * Unlike PointAddRecord it carries a String id and no type; the same zero and empty-string
	 * defaults apply.
	 */
	public class PointConsumeRecord {
		private String id = "";
		private int point = 0;
		private String name = "";
		/**
		 * Stored as an unparsed String, like effectDate in PointAddRecord.
		 */
		private String consumeDate = "";
		
		public String getConsumeDate() {
			return consumeDate;
		}
		public String getId() {
			return id;
		}
		public String getName() {
			return name;
		}
		public int getPoint() {
			return point;
		}
		public void setConsumeDate(String consumeDate) {
			this.consumeDate = consumeDate;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setPoint(int point) {
			this.point = point;
		}
		
		@Override
		public String toString() {
			// A record with id x, point 3, name y and consumeDate z prints as
			// {id(x),point(3),name(y),consumeDate(z)}, with no spaces at all.
			return String.format("{id(%s),point(%d),name(%s),consumeDate(%s)}", id, point, name, consumeDate);
		}
	}
	
}

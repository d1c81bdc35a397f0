/*
 * Holds one smart mode of a controller, persisted to t_controller_setting through the ahibernate
 * annotations, and converts it to and from JsonConControlInfo. copyFromJsonInfo fills the mapped
 * fields and hands the key list to copyKeyValuesFromJson, which rebuilds the pairs and recomputes
 * isAirTemplate. copyToJsonInfo writes the same fields back. Equality rests on id alone.
 */
package com.velneria.vo.attach;

import com.velneria.vo.asyncJson.attach.controller.JsonConControlInfo;
import com.velneria.vo.asyncJson.attach.controller.JsonConKeyValuesInfo;
import com.velneria.vo.base.AbstractVO;
import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.enums.EAController;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能模式的持久化对象
 */
@Table(name = "t_controller_setting")
public class AttachControllerSettingVO extends AbstractVO {

	private static final long serialVersionUID = 1L;
	@Id
	@Column(name = "id")
	protected String id;// Id
	@Column(name = "userName", length = 100)
	protected String userName;// 用户名
	@Column(name = "name", length = 60)
	protected String name;// 智能模式名称
	@Column(name = "code", length = 2)
	protected String code;// 智能模式类型
	@Column(name = "state")
	protected int state;// 智能模式状态
	@Column(name = "secondClazzDescription", length = 30)
	protected String secondClazzDescription;// 二类描述
	@Column(name = "thridClazzDescription", length = 30)
	protected String thridClazzDescription;// 三类描述
	@Column(name = "imgFath", length = 60)
	protected String imgFath;// 图片路径
	@Column(name = "isAirTemplate", type = "Boolean")
	protected boolean isAirTemplate;//是否是空调模板
	@Column(name = "isNeedUpdateImage", type = "Boolean")
	protected boolean isNeedUpdateImage;// 界面使用时图片是否需要更新
	@Column(name = "combDeviceMac")
	protected String combDeviceMac;// 组合设备的mac,如果为空为单一设备结构的模式
	@Column(name = "combSettingId")
	protected String combSettingId;// 子模式的Id
	protected List<AttachControllerKey2ValueVO> key2Values;// 智能模式键值对
	protected AttachControllerSettingVO mCombSettingVO;// 组合模式中的子模式
	protected DeviceInfoVO mCombDeviceInfo;// 组合模式中的模式设备

	public String getCombSettingId() {
		return combSettingId;
	}

	public void setCombSettingId(String combSettingId) {
		this.combSettingId = combSettingId;
	}

	public String getCombDeviceMac() {
		return combDeviceMac;
	}

	public void setCombDeviceMac(String combDeviceMac) {
		this.combDeviceMac = combDeviceMac;
	}

	public DeviceInfoVO getCombDeviceInfo() {
		return mCombDeviceInfo;
	}

	public void setCombDeviceInfo(DeviceInfoVO mCombDeviceInfo) {
		this.mCombDeviceInfo = mCombDeviceInfo;
	}

	public AttachControllerSettingVO getCombSettingVO() {
		return mCombSettingVO;
	}

	public void setCombSettingVO(AttachControllerSettingVO mCombSettingVO) {
		this.mCombSettingVO = mCombSettingVO;
	}

	public AttachControllerSettingVO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getSecondClazzDescription() {
		return secondClazzDescription;
	}

	public void setSecondClazzDescription(String secondClazzDescription) {
		this.secondClazzDescription = secondClazzDescription;
	}

	public String getThridClazzDescription() {
		return thridClazzDescription;
	}

	public void setThridClazzDescription(String thridClazzDescription) {
		this.thridClazzDescription = thridClazzDescription;
	}

	public String getImgFath() {
		return imgFath;
	}

	public void setImgFath(String imgFath) {
		this.imgFath = imgFath;
	}

	public boolean isNeedUpdateImage() {
		return isNeedUpdateImage;
	}

	public void setNeedUpdateImage(boolean isNeedUpdateImage) {
		this.isNeedUpdateImage = isNeedUpdateImage;
	}

	/**
	 * Creates the list on first call so it never returns null. Callers and both copy methods add
	 * to and clear this same instance.
	 */
	public List<AttachControllerKey2ValueVO> getKey2Values() {
		if (key2Values == null) {
			key2Values = new ArrayList<AttachControllerKey2ValueVO>();
		}
		return key2Values;
	}
	
	public boolean isAirTemplate() {
		return isAirTemplate;
	}

	public void setAirTemplate(boolean isAirTemplate) {
		this.isAirTemplate = isAirTemplate;
	}

	public void setKey2Values(List<AttachControllerKey2ValueVO> key2Values) {
		this.key2Values = key2Values;
	}

	@Override
	public boolean equals(Object dest) {
		boolean result = false;
		try {
			AttachControllerSettingVO temp = (AttachControllerSettingVO) dest;
			result = id.equals(temp.getId());
		} catch (Exception error) {
			result = false;
		}
		return result;
	}

	public void copyToJsonInfo(JsonConControlInfo pInfo) {
		pInfo.setName(name);
		pInfo.setCode(code);
		// Mapping: secondClazzDescription goes to text2, thridClazzDescription to text3, id to
		// flag and imgFath to fileName. state, userName, isAirTemplate and the combination fields
		// are not written.
		pInfo.setText2(secondClazzDescription);
		pInfo.setText3(thridClazzDescription);
		pInfo.setFlag(getId());
		pInfo.setFileName(imgFath);
		List<JsonConKeyValuesInfo> keys = pInfo.getKeys();
		// Clearing first replaces the target's pairs, so copying twice into one pInfo does not
		// duplicate them. getKeys must return a non-null modifiable list.
		keys.clear();
		for (AttachControllerKey2ValueVO tempInfo : getKey2Values()) {
			JsonConKeyValuesInfo value = new JsonConKeyValuesInfo();
			tempInfo.copyToJsonInfo(value);
			keys.add(value);
		}
	}

	public void copyFromJsonInfo(JsonConControlInfo pInfo) {
		// 模式信息赋值
		name = pInfo.getName();
		code = pInfo.getCode();
		secondClazzDescription = pInfo.getText2();
		thridClazzDescription = pInfo.getText3();
		imgFath = pInfo.getFileName();
		id = pInfo.getFlag();
		List<JsonConKeyValuesInfo> keys = pInfo.getKeys();
		// code is assigned above before this call because the air-template check in
		// copyKeyValuesFromJson reads it. state, userName and the combination fields keep their
		// old values.
		copyKeyValuesFromJson(keys);
	}
	
	public void copyKeyValuesFromJson(List<JsonConKeyValuesInfo> keys) {
		List<AttachControllerKey2ValueVO> key2Values = getKey2Values();
		// The list is emptied and refilled in place, so a list obtained earlier from getKey2Values
		// sees the new pairs. An empty keys list leaves it empty and isAirTemplate false.
		key2Values.clear();
		// 判断是否是空调模板信息
		boolean isAirTemplete = false;
		for (JsonConKeyValuesInfo tempInfo : keys) {
			AttachControllerKey2ValueVO value = new AttachControllerKey2ValueVO();
			value.copyFromJsonInfo(tempInfo);
			// A key marks an air template when code matches the air type and splitting on @ yields
			// more than three parts. For example, a@b@c@d gives 4 and sets the flag, while a@b@c@
			// gives 3 because split drops trailing empty strings. Once set, the flag stays true.
			if (EAController.TYPE.AIR.equals(code) && !isAirTemplete && value.getKey() != null
					&& value.getKey().contains("@")
					&& value.getKey().split("@").length > 3) {// 空调模板中存在这种key
				isAirTemplete = true;
			}
			key2Values.add(value);
		}
		// 设置空调模板信息
		this.isAirTemplate = isAirTemplete;
	}
}

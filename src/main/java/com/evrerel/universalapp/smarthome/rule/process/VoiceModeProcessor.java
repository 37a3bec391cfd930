/*
 * Presets the compare value and description of voice parameters on devices of type 10074 or 30859,
 * and leaves other devices and parameters unchanged. An enum parameter named wulian.gwVoiceMode
 * takes the value and description of its second spec entry. A non-enum or spec-less parameter
 * named wulian.gwVolume gets 1 for both. source must be non-null, because getDeviceType is called
 * on it directly.
 */
package com.evrerel.universalapp.smarthome.rule.process;

import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

import java.util.List;

public class VoiceModeProcessor implements Processor<DevicesBeanSp> {

    @Override
    public DevicesBeanSp process(DevicesBeanSp source) {
        if(source.getDeviceType()!=null && source.getParams()!=null && ("10074".equals(source.getDeviceType()) || "30859".equals(source.getDeviceType()))){
            List<ParamBeanSp> list = source.getParams();
            for(ParamBeanSp paramBeanSp : list){
                String selectDesc = "";
                if(paramBeanSp.getSpec() != null && "enum".equals(paramBeanSp.getSpec().getDataType())){
                    if("wulian.gwVoiceMode".equals(paramBeanSp.getName())){
                        // 语音播报
                        if(paramBeanSp.getSpec().getValues() != null) {
                            // Index 1 is the second entry, so values must hold at least two items;
                            // a null values list makes the loop skip this parameter.
                            paramBeanSp.setCompareValue(paramBeanSp.getSpec().getValues().get(1).getValue());
                            selectDesc = paramBeanSp.getSpec().getValues().get(1).getDesc();
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else {
                    if("wulian.gwVolume".equals(paramBeanSp.getName())){
                        // 音量
                        paramBeanSp.setCompareValue("1");
                        selectDesc = "1";
                    } else {
                        continue;
                    }
                }

                paramBeanSp.setSelectDesc(selectDesc);
            }
        }

        return source;
    }
}

/*
 * Serves as ARouter's serialization service by passing each call to fastjson's JSON class,
 * registered under the route path and needing no setup in init. parseObject takes a reflective
 * Type, so generic types such as lists can be parsed.
 */
package cn.dorvonor.sme.assistant.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

@Route(path = "/cmcc/json")
public class JsonServiceImpl implements SerializationService {

  @Override
  public void init(Context context) {

  }

  @Override
  public <T> T json2Object(String text, Class<T> clazz) {
    return JSON.parseObject(text, clazz);
  }

  @Override
  public String object2Json(Object instance) {
    return JSON.toJSONString(instance);
  }

  @Override
  public <T> T parseObject(String input, Type clazz) {
    return JSON.parseObject(input, clazz);
  }
}

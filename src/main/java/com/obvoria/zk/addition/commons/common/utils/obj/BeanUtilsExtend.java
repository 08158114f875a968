/*
 * Wraps Apache Commons BeanUtils and PropertyUtils to copy, clone, read and compare bean
 * properties. When the class loads, a static block registers converters for java.sql.Date,
 * java.util.Date and String in the global ConvertUtils registry, which BeanUtils copying relies
 * on. Cloning comes in three forms: returning the same reference, BeanUtils.cloneBean, and a
 * Castor XML marshal/unmarshal round trip. Property reads either log and return "" on failure or
 * turn any failure into a false existence result.
 */
package com.obvoria.zk.addition.commons.common.utils.obj;

import com.obvoria.zk.addition.commons.common.utils.date.DateUtil;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.sql.Date;
import java.util.Collection;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.SqlDateConverter;
import org.apache.commons.beanutils.converters.StringConverter;
import org.apache.log4j.Logger;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 *  对象数据 复制、克隆、属性获取等操作实现
 */
public class BeanUtilsExtend extends BeanUtils{
	
	/**
	 * 日志记录器
	 */
	private static final Logger logger = Logger.getLogger(BeanUtilsExtend.class);
	
    static {
    	// Registration replaces any converter already registered for the same type, for every
    	// caller of the shared ConvertUtils registry, not only for this class.
    	ConvertUtils.register(new SqlDateConverter(), Date.class);
    	DateConverter dateConverter = new DateConverter();
    	// Patterns are tried in this order, so a string with a time part parses with the datetime
    	// format, and a date-only string falls through to the date format.
    	dateConverter.setPatterns(new String[] {DateUtil.DATETIME_FORMAT, DateUtil.DATE_FORMAT});
    	ConvertUtils.register(dateConverter, java.util.Date.class);
    	ConvertUtils.register(new StringConverter(), String.class);
    }
    
    protected BeanUtilsExtend() {
    }
    
    /**
     * 将源对象的属性复制到目标对象
     * @param target 目标对象
     * @param source 源对象
     * @throws InvocationTargetException 
     * @throws IllegalAccessException 
     */
    public static void copyProperties(Object target, Object source)
            throws InvocationTargetException, IllegalAccessException 
        {
            // Argument order is target first, then source, as BeanUtils.copyProperties takes it;
            // swapping the two overwrites the source.
            BeanUtils.copyProperties(target, source);
        }
    

    /**
     * 直接返回传入的对象，不做克隆
     * @param obj 指定的对象
     * @return 传入的对象本身
     */
    public static Object cloneObject(Object obj) {
        // The caller gets the very same reference, so changes to the result also change the
        // argument.
        return obj;
    }
    
    /**
     * 将指定对象clone                  
     * @param obj 指定的对象
     * @return
     */
    public static Object cloneObject1(Object obj) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException
    {
        // cloneBean builds a new instance and copies properties onto it, so nested objects are
        // shared between the original and the copy.
        return BeanUtils.cloneBean(obj);
    }
    /**
     * 将指定对象clone（经XML序列化与反序列化）
     * @param object 指定的对象
     * @return
     */
    public static Object cloneObject2(Object object)
    {
        if (object == null) {
            return null;
        }
        // Any failure, including marshalling errors, is printed and turned into null, so a null
        // result can mean a null input or a failed round trip.
        try {
            Writer w = new StringWriter();
            Marshaller.marshal(object, w);
            Reader r = new StringReader(w.toString());
            // Unmarshalling targets the runtime class of the input, so that class must be one
            // Castor can rebuild from its own marshalled XML.
            return Unmarshaller.unmarshal(object.getClass(), r);

        } catch (Exception e) {
          e.printStackTrace();
          return null;
        }
    }
    
    public static Object getAttr(Object obj, String name) {
		try {
			return  PropertyUtils.getProperty(obj, name);
		} catch (IllegalAccessException e) {
			String msg = "根据属性名称，读取属性值" + name + ",BeanUtilsExtend.getAttr";
			logger.error(msg);
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			String msg = "根据属性名称，读取属性值" + name + ",BeanUtilsExtend.getAttr";
			logger.error(msg);
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			String msg = "根据属性名称，读取属性值" + name + ",BeanUtilsExtend.getAttr";
			logger.error(msg);
			e.printStackTrace();
		}
    	// Reached after any of the three caught exceptions; callers get "" instead of null, while
    	// unchecked exceptions are not caught here.
    	return "";
    }
    
    /**
     * 对象中是否相等，不考虑List等之间是否对等
     * @param oldVal 原值
     * @param value 新值
     * @return
     */
    public static boolean isEqualsOfBean(Object oldVal, Object value) {
    	// Any Collection as the new value counts as changed, even when it is the same reference as
    	// oldVal.
    	if (value instanceof Collection) {
    		return false;
    	}
    	// Equality is tested in both directions: (null, null) gives true via ==, and ("a", "a")
    	// gives true via equals.
    	return (oldVal == value || 
    			(oldVal != null && oldVal.equals(value)) ||
    			(value != null && value.equals(oldVal)));
    }
    
    /**
     * 判断属性是否存在
     * @param obj 对象
     * @param name 属性名称
     * @return true-存在, false-不存在
     */
    public static boolean isExitProp(Object obj, String name) {
    	// Any exception, including a missing getter or one that throws, reports the property as
    	// absent.
    	try {
    		PropertyUtils.getProperty(obj, name);
    		return true;
    	} catch(Exception e) {
    		return false;
    	}
    }
}

package com.newland.business.jsf;

import com.newland.base.logger.SimpleLogger;

import java.util.Iterator;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.el.VariableResolver;
import javax.faces.event.ActionEvent;

/**
 * JSF 工具类
 */
public class Util {
  protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(
      Util.class);

  /**
   * To allow the current expression passed in to be processed by the JSF
   * runtime to correspond to the value that the expression points to.
   *
   * @param valueRef a valid JSF EL expression to access a bound value like
   *                 #{pageFlowScope.productBean}
   *
   * @return value binding for the given valueRef
   */
  public static ValueBinding getValueBinding(String valueRef) {
    // Needs a thread serving a JSF request: outside one getCurrentInstance returns null and the
    // next line throws NullPointerException.
    FacesContext fc = FacesContext.getCurrentInstance();
    Application application = fc.getApplication();
    return application.createValueBinding(valueRef);
  }

  /**
   * To access the proper attribute/property of the specified managed bean
   * (E.g. attributeName = getter method name of that bean)
   * @param BeanName the name of the managed bean
   * @param attributeName the name of the attribute
   * @return value binding for the bean attribute
   */
  public static ValueBinding getValueBinding(String BeanName,
                                             String attributeName) {
    // Builds the expression from trimmed names, e.g. (" OperLoginBean ", "operId ") gives
    // #{OperLoginBean.operId}. A null name throws NullPointerException from trim.
    return Util.getValueBinding("#{" + BeanName.trim() + "." +
                                   attributeName.trim() + "}");
  }

  /**
   * To allow the current expression passed in to be processed by the JSF
   * runtime to set its backing value to expression points to.
   *
   * @param valueRef a valid JSF EL expression to access a bound value like
   *                 #{pageFlowScope.productBean}
   * @param value value object to set
   */
  public static void setBindingValue(String valueRef, Object value) {
    FacesContext fc = FacesContext.getCurrentInstance();
    ValueBinding vb = Util.getValueBinding(valueRef);
    // The value is written only when a binding was created.
    if (vb != null) {
      vb.setValue(fc, value);
    }
  }

  /**
   * To access the proper attribute/property of the specified managed bean
   * (E.g. attributeName = getter method name of that bean)
   * @param BeanName
   * @param attributeName
   * @param value
   */
  public static void setBindingValue(String BeanName,
                                     String attributeName, Object value) {
    Util.setBindingValue("#{" + BeanName.trim() + "." + attributeName.trim() +
                         "}", value);
  }

  /**
   * To get the reflected value/object of the passed-in property (expression)
   * @param valueRef
   * @return reflected value/object of the passed-in property (expression)
   */
  public static Object getBindingValue(String valueRef) {
    FacesContext fc = FacesContext.getCurrentInstance();
    ValueBinding vb = Util.getValueBinding(valueRef);

    Object result = vb.getValue(fc);
    return result;
  }


  /**
   * To get the attribute/property value of the desired managed bean
   * @param BeanName the name of the managed bean
   * @param attributeName the desired bean attribute/property
   * @return the attribute/property value of the desired managed bean
   */
  public static Object getBindingValue(String BeanName, String attributeName) {
    return Util.getBindingValue("#{" + BeanName.trim() + "." +
                                attributeName.trim() + "}");
  }

  public static Object getBindingMbean(String beanName) {
    FacesContext fc = FacesContext.getCurrentInstance();
    Application application = fc.getApplication();
    VariableResolver vr = application.getVariableResolver();
    // Looks the bean up by name through the application's VariableResolver, the same lookup EL
    // uses for the first part of an expression.
    Object bean = vr.resolveVariable(fc, beanName);
    return bean;
  }


  /**
   * 功能: 取Request的某个字段值
   *
   * @param sRequestParam 要取值的字段
   * @return Request中的字段值
   */
  public static String getRequestParameter(String sRequestParam) {
    ExternalContext ec = FacesContext.getCurrentInstance().
        getExternalContext();
    // This map keeps only the first value of each parameter name, so later values of a repeated
    // parameter are not returned.
    Map params = ec.getRequestParameterMap();
    // 有DEBUG级别的Log时, 将Request的参数名记录下来
    if (mLogger.isDebugLevel()) {
      Iterator iterator = ec.getRequestParameterNames();
      String sParam = null;
      StringBuffer sbOut = new StringBuffer();
      sbOut.append("Request Parmeters: ");
      while (iterator.hasNext()) {
        sParam = (String) iterator.next();
        // Only the requested parameter is logged with its value; the others are logged by name
        // only, e.g. "Request Parmeters: a && b=5 && ".
        if (sParam != null && sParam.equals(sRequestParam)) {
          sbOut.append(sParam + "=" + params.get(sRequestParam) + " && ");
        }
        else {
          sbOut.append(sParam + " && ");
        }
      }
      mLogger.debug(sbOut.toString());
    }

    // 返回Request中的字段值
    return (String) params.get(sRequestParam);
  }


  /**
   * 功能: 设置单个属性值到Session
   * @param sAttribute 属性名称
   * @param obj 属性值
   */
  public static void setSessionAttr(String sAttribute, Object obj) {
    // 如果Session属性名为空, 抛出异常
    if (sAttribute == null || sAttribute.trim().equals("")) {
      throw new IllegalArgumentException(
          "Session Attribute can't be null or empty");
    }

    ExternalContext ec = FacesContext.getCurrentInstance().
        getExternalContext();
    Map session = ec.getSessionMap();
    session.put(sAttribute, obj);
  }


  /**
   * 功能: 从Session取属性值
   * @param sAttribute 属性名
   * @return 属性值
   */
  public static Object getSessionAttr(String sAttribute) {
    // 如果Session属性名为空, 抛出异常
    if (sAttribute == null || sAttribute.trim().equals("")) {
      throw new IllegalArgumentException(
          "Session Attribute can't be null or empty");
    }

    // 取属性值
    ExternalContext ec = FacesContext.getCurrentInstance().
        getExternalContext();
    Map session = ec.getSessionMap();

    // Returns null when the attribute is not in the session.
    return session.get(sAttribute);
  }


  /**
   * 增加前台信息
   * @param clientId String
   * @param message FacesMessage
   */
  public static void addMessage(String clientId, FacesMessage message) {
    FacesContext fc = FacesContext.getCurrentInstance();
    try {
      // A failure here is logged and not rethrown, so a bad client id never aborts the calling
      // action.
      fc.addMessage(clientId, message);

    } catch (Exception ex) {
      mLogger.error("add message for " + clientId + " Exception", ex);
    }
  }


  /**
   * 增加前台信息
   * @param component UIComponent
   * @param summary String
   * @param detail String
   */
  public static void addMessage(UIComponent component, String summary,
                                String detail) {
    FacesContext fc = FacesContext.getCurrentInstance();
    FacesMessage message = new FacesMessage(summary, detail);
    // A null component only logs; the message built above is dropped.
    if (component == null) {
      mLogger.error("addMessage for component: component is null.");
      return;
    }
    // The message is queued under the component's client id, so it is tied to that component
    // rather than shown as a global message.
    Util.addMessage(component.getClientId(fc), message);
  }


  /**
   * 增加前台信息
   * @param component UIComponent
   * @param summary String
   */
  public static void addMessage(UIComponent component, String summary) {
    FacesContext fc = FacesContext.getCurrentInstance();
    FacesMessage message = new FacesMessage(summary);
    if (component == null) {
      mLogger.error("addMessage for component: component is null.");
      return;
    }
    Util.addMessage(component.getClientId(fc), message);
  }


  /**
   * 增加前台信息
   * @param event ActionEvent
   * @param summary String
   * @param detail String
   */
  public static void addMessage(ActionEvent event, String summary,
                                String detail) {
    if (event == null) {
      mLogger.error("addMessage for ActionEvent: event is null.");
      return;
    }
    // A null component from the event is handled by the overload called next, which logs and
    // returns.
    UIComponent component = event.getComponent();
    Util.addMessage(component, summary, detail);
  }


  /**
   * 增加前台信息
   * @param event ActionEvent
   * @param summary String
   */
  public static void addMessage(ActionEvent event, String summary) {
    if (event == null) {
      mLogger.error("addMessage for ActionEvent: event is null.");
      return;
    }
    UIComponent component = event.getComponent();
    Util.addMessage(component, summary);
  }

}

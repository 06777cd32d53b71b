/*
 * Sends JSON POST requests to backend servers named by a ServerSign and turns each reply into a
 * ServiceResponse. The object-body doPost first fills PosMethod from body fields. It builds the
 * URL: getRemoteUrl reads the server's key from the "adapterHttp" property source and resolves ${}
 * placeholders, appendParamsToUrl adds query parameters, and extUrl adds flow parameters. The
 * string-URL doPost then sends the request with the static timeouts and parses the reply. Those
 * static timeouts keep their defaults until initHttpConfig copies in the injected values. Network
 * errors and empty replies become failure responses with code "10000".
 */
package com.calnotor.adapter.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.model.PosMethod;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.common.utils.DiscoveryRestUtils;
import com.calnotor.common.utils.HttpRequestUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.web.client.RestTemplate;

/**
 * The bean exists when epos.run is "yes" or unset. The property file is chosen by the active
 * profile and registered under the name "adapterHttp", which propertySource() looks up.
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Component("adapterHttpUtils")
@Configuration
@PropertySource(name = "adapterHttp", value = "classpath:http-${spring.profiles.active}.properties")
public class HttpUtils {
	
	private static Logger logger = LoggerFactory.getLogger(HttpUtils.class);

	@Autowired
	RestTemplate restTemplate;
	
	/**
	 * Injected per instance, but used only through the static copies set in initHttpConfig.
	 */
	@Value("${http.adapter.connectTimeout}")
    private int connectTimeout;
	
	@Value("${http.adapter.readTimeout}")
    private int readTimeout;
    
    /**
     * The steps run in order: fields from the body overwrite PosMethod, and for INITCERTIFY mkt
     * then replaces shopCode. Only session validation and sending sit inside the try, so a failure
     * while building the URL propagates to the caller.
     */
    public ServiceResponse doPost(ServerSign server, ServiceSession serviceSession, PosMethod posMethod, JSONObject body, String command_id){
    	Assert.notNull(body, "body不能为null");
    	// 补全 ent_id
    	if (posMethod.getEnt_id()==null) {
    		// Defaulted before the body is read, so a non-null body entId still wins.
    		posMethod.setEnt_id("0");
    	}
    	// 获取前台流水号
    	String flowNo = body.containsKey("flowNo")?body.getString("flowNo"):"";
    	// 获取entId
    	if(body.containsKey("entId") && body.get("entId")!=null) {
    		posMethod.setEnt_id(body.getString("entId"));
    	}
    	// 获取门店号
    	if(body.containsKey("shopCode") && body.get("shopCode")!=null) {
    		posMethod.setShop_code(body.getString("shopCode"));
    	}
    	logger.info("【command_id】"+body.getString("command_id"));
    	// CPOS初始化认证接口
    	if ("INITCERTIFY".equals(body.getString("command_id"))) {
    		if(body.containsKey("mkt") && body.get("mkt")!=null) {
        		posMethod.setShop_code(body.getString("mkt"));
        	}
    		if(body.containsKey("syjh") && body.get("syjh")!=null) {
    			posMethod.setTerminalCode(body.getString("syjh"));
        	}
    		posMethod.setProductCode("CPOS");
    	}
    	// 拼装请求路径
    	String remoteUrl = appendParamsToUrl(server, posMethod);
    	
    	// Runs after appendParamsToUrl, so flowEnd and flowNo come after any token parameter.
    	remoteUrl = extUrl(posMethod, remoteUrl, flowNo);
    	
    	logger.info("remoteUrl = " + remoteUrl);
    	try {
    		// 校验ServiceSession
    		serviceSession = validateServiceSession(serviceSession, body);
			return doPost(remoteUrl, serviceSession, body.toJSONString(), command_id);
		} catch (Exception e) {
			logger.error(e.getMessage());
			String error = "[适配器提醒您,";
			// The switch keys on the config key. An unknown key leaves no service name, giving
			// "[适配器提醒您,]-->网络异常，请重试！".
			switch(server.getName()){
				case "http.possv.url" : error += "pos服务"; break;
				case "http.headquarter.url" : error += "专有服务"; break;
				case "http.promotion.url" : error += "营销服务"; break;
				case "http.zuul.url" : error += "zuul服务"; break;
				case "http.backPrint.url" : error += "后厨打印服务"; break;
				case "http.data.syn.url" : error += "数据同步服务"; break;
				default : break;
			}
			error += "]-->网络异常，请重试！";
			logger.error(error);
			return ServiceResponse.buildFailure(null, "10000", error);
		}
    }
    
    /**
     * Parses the string body and passes an empty command_id, so neither the INITCERTIFY nor the
     * AEONACSPAY branch applies.
     */
    public ServiceResponse doPost(ServerSign server, ServiceSession serviceSession, PosMethod posMethod, String body) {
    	JSONObject jsonObj = JSONObject.parseObject(body);
		logger.info("请求server:" + getRemoteUrl(server) + "params: "  + jsonObj.toJSONString());
    	return doPost(server, serviceSession, posMethod, jsonObj, "");
    }
    
    /**
     * A non-null session is serialized to JSON and passed as a single "session" entry. For
     * AEONACSPAY the body is left out of the log.
     */
    public ServiceResponse doPost(String completeUrl, ServiceSession serviceSession, String body, String command_id) {
    	String respStr = null;
    	try {
    		if ("AEONACSPAY".equals(command_id)) {
    			logger.info("请求server:" + completeUrl);
    		} else {
    			logger.info("请求server:" + completeUrl + ",params: " + body);
    		}
    		
    		long beginTimeMillis = System.currentTimeMillis();
    		respStr = DiscoveryRestUtils.onHttpPost(restTemplate, "", staticConnectTimeout, staticReadTimeout, mediaType, 
    				completeUrl, (null == serviceSession) ? null : Collections.singletonMap("session", JSON.toJSONString(serviceSession)), body, String.class, HttpUtils.class);
    		long endTimeMillis = System.currentTimeMillis();
    		long executeTime = endTimeMillis - beginTimeMillis;
    		logger.info("[执行耗时单位毫秒]：" + executeTime + "---->[请求返回结果]:" + respStr);
    		// An empty reply is thrown so that it reaches the same catch as a network error and
    		// gives code "10000".
    		if(StringUtil.isEmpty(respStr)) {
    			throw new RuntimeException();
    		}
    		return JSONObject.parseObject(respStr, ServiceResponse.class);
    	}catch (Exception e){
    		logger.error(e.getMessage(), e);
    		logger.error("请求返回异常:[{}]",respStr);
    		return ServiceResponse.buildFailure(null, "10000" ,"网络异常，请重试！");
    	}
    }

    // 解析配置文件中的${}
    private String getEnvValue(String keySource)
    {
         int startPos = keySource.indexOf("${");
         if (startPos >= 0) {
             Pattern pattern = Pattern.compile("(\\$\\{[^>]*?\\})");
             StringBuffer buffer = new StringBuffer();
             Matcher matcher = pattern.matcher(keySource);
             while (matcher.find()) {
                 String findKey = matcher.group();
                 String dataKey = findKey.replaceAll("\\$\\{", "").replaceAll("\\}", "");
                 String dataNew = environment.getProperty(dataKey);
                 if (!StringUtils.isEmpty(dataNew)) {
                     matcher.appendReplacement(buffer, dataNew);
                 }
             }
             matcher.appendTail(buffer);
             return buffer.toString();
         } else {
             return keySource;
         }
    }
    
    /**
     * Returns null when the server's key is absent from the "adapterHttp" property source.
     */
    public String getRemoteUrl(ServerSign server) throws RuntimeException{
    	String response = (String)propertySource().getProperty(server.getName());
    	return null == response ? null : getEnvValue(response);
    }
    
    private static String extUrl(PosMethod posMethod, String url, String flowNo){
    	if (posMethod.getMethod().getAlias().equals("possv.order.cancelOrder")){
			// Appended with "&" because the URL already carries a query built by
			// appendParamsToUrl.
			url += "&flowEnd=1&flowNo=" + encodeParam(flowNo);
    	}
    	return url;
    }
    
    private static String encodeParam(String value) {
    	try {
    		return URLEncoder.encode(value, "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		// UTF-8 is a charset every JVM must support, so this branch does not occur in
    		// practice.
    		throw new IllegalStateException(e);
    	}
    }
    
    private String appendParamsToUrl(ServerSign server, PosMethod posMethod){
    	
    	String url = getRemoteUrl(server);
    	
    	if(StringUtils.isEmpty(url) || posMethod == null){
    		return "";
    	}
    	
    	boolean appendedParams = false;
    	
    	// A base URL that already contains "?" is treated as having a query, so the first added
    	// parameter is prefixed with "&".
    	if(url.indexOf("?") == -1){
    		url += "?";
    	} else {
    		appendedParams = true;
    	}
    	
    	// 补全 ent_id
    	if (StringUtils.isNotEmpty(posMethod.getEnt_id())) {
    		if(appendedParams) {
    			url += "&ent_id=" + encodeParam(posMethod.getEnt_id());
    		} else {
    			url += "ent_id=" + encodeParam(posMethod.getEnt_id());
    			appendedParams = true;
    		}
    	}
    	
    	if(!StringUtils.isEmpty(posMethod.getSession())){
    		if(appendedParams){
    			url += "&session=" + encodeParam(posMethod.getSession());
    		}
    		else {
    			url += "session=" + encodeParam(posMethod.getSession());
    			appendedParams = true;
    		}
    	}
    	
    	if(!StringUtils.isEmpty(posMethod.getLocale())){
    		if(appendedParams){
    			url += "&local=" + encodeParam(posMethod.getLocale());
    		} else {
    			url += "local=" + encodeParam(posMethod.getLocale());
    			appendedParams = true;
    		}
    	}
    	
    	if(!StringUtils.isEmpty(posMethod.getUser_id())){
    		if(appendedParams){
    			url += "&user_id=" + encodeParam(posMethod.getUser_id());
    		} else {
    			url += "user_id=" + encodeParam(posMethod.getUser_id());
    			appendedParams = true;
    		}
    	}
    	
    	if(!StringUtils.isEmpty(posMethod.getUser_name())){
    		if(appendedParams){
    			url += "&user_name=" + encodeParam(posMethod.getUser_name());
    		} else {
    			url += "user_name=" + encodeParam(posMethod.getUser_name());
    			appendedParams = true;
    		}
    	}
    	
    	if (posMethod.getMethod() != null) {
    		if (appendedParams) {
    			url += "&method=" + posMethod.getMethod().getAlias();
    		} else {
    			url += "method=" + posMethod.getMethod().getAlias();
    			appendedParams = true;
    		}		
    	}
    	
    	if(!StringUtils.isEmpty(posMethod.getShop_code())){
    		if(appendedParams){
    			url += "&shop_code=" + encodeParam(posMethod.getShop_code());
    		} else {
    			url += "shop_code=" + encodeParam(posMethod.getShop_code());
    			appendedParams = true;
    		}
    	}    	
    	if(!StringUtils.isEmpty(posMethod.getProductCode())){
    		if(appendedParams){
    			url += "&productCode=" + encodeParam(posMethod.getProductCode());
    		} else {
    			url += "productCode=" + encodeParam(posMethod.getProductCode());
    			appendedParams = true;
    		}
    	} 
    	if(!StringUtils.isEmpty(posMethod.getTerminalCode())){
    		if(appendedParams){
    			url += "&terminalCode=" + encodeParam(posMethod.getTerminalCode());
    		} else {
    			url += "terminalCode=" + encodeParam(posMethod.getTerminalCode());
    			appendedParams = true;
    		}
    	} 
    	
    	// The token always goes on with a leading "&", whatever parameters came before it.
    	if (isNeedToken(server)) {
    		url += "&token=" + getToken();
    	}
    	
    	return url;
    }
    
    private static boolean isNeedToken(ServerSign server) {
    	// 营销服务不需要token
    	if (server.name().startsWith("PROMOTION")) {
    		return false;
    	}
    	return true;
    }
    
    /**
     * 获取token
     * @return token
     */
    public static String getToken() {
    	return "TOKEN_PLACEHOLDER";
    }
    
    // 静态超时配置
    private static int staticConnectTimeout = 3000;
    private static int staticReadTimeout = 600000;
    
    @Resource ConfigurableEnvironment environment;
    
    @Bean(name = "adapterHttpProperties")
    public PropertiesPropertySource propertySource(){
    	// Casts the source registered by @PropertySource under "adapterHttp"; getRemoteUrl calls
    	// this method on every lookup.
    	return (PropertiesPropertySource)environment.getPropertySources().get("adapterHttp");
    }
    
    @PostConstruct
    public void initHttpConfig() {
    	// Runs after injection, so later posts use the configured timeouts rather than the
    	// defaults.
    	staticReadTimeout = getReadTimeout();
    	staticConnectTimeout = getConnectTimeout();
    }

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
	
	private static String mediaType = "application/json; charset=UTF-8";
    
    /**
     * 请求ePos Controller层地址
     */
    public static ServiceResponse execControllerApi(String url, JSONObject params) {
    	// Uses HttpRequestUtils rather than the RestTemplate. A null result gives code "10000"
    	// with no message. Otherwise the result is re-serialized and mapped onto ServiceResponse.
    	logger.info("请求ePos Controller:" + url);
    	if (params != null) {
    		logger.info("params: " + params.toJSONString());
    	}
    	long startTime = System.currentTimeMillis();
    	// 执行请求并返回
    	JSONObject rst = HttpRequestUtils.httpPost(url, params);
 		long executeTime = System.currentTimeMillis() - startTime;
 		if (rst == null) {
 			logger.error("ePos Controller请求返回为空！！！");
 			return ServiceResponse.buildFailure(null, "10000");
 		}
 		logger.info("[执行耗时单位毫秒]：" + executeTime + "---->[请求返回结果]:" + rst.toJSONString());
 		return JSONObject.parseObject(rst.toJSONString(), ServiceResponse.class);
	}
    
	// 检查服务是否可用，url是否正常
	public static void checkRemoteService(String uri) throws Exception {
		logger.info(uri);
		// Sends a GET with a 3 s connect and 10 s read timeout. It returns normally only for
		// status 200 with a non-null body. Any other status throws "网络异常", and I/O errors from
		// execute propagate. The response is closed by try-with-resources.
		SimpleClientHttpRequestFactory clientHttpRequestFactory = new SimpleClientHttpRequestFactory();
		
		clientHttpRequestFactory.setConnectTimeout(3000);
		clientHttpRequestFactory.setReadTimeout(10000);
		
		ClientHttpRequest request = clientHttpRequestFactory.createRequest(new URI(uri), HttpMethod.GET);
		
		try (ClientHttpResponse response = request.execute()) {
			if (response.getBody() != null && response.getStatusCode().value() == 200) {
				return ;
			}
		}
		throw new RuntimeException("网络异常");
	}

	/*
	 * 校验会话对象
	 * 会话对象为空时从body中生成，否则使用传入的对象
	 */
	public static ServiceSession validateServiceSession(ServiceSession serviceSession, JSONObject body) {
		// A non-null session is returned unchanged. Otherwise a new one takes only the body fields
		// that are present, with entId and userId read as long values.
		if (null == serviceSession || "".equals(serviceSession)) {
			serviceSession = new ServiceSession();
			// 总部id
			if (body.containsKey("entId") && body.get("entId") != null) {
				serviceSession.setEnt_id(body.getLongValue("entId"));
			}
			// 门店号
			if (body.containsKey("shopCode") && body.get("shopCode") != null) {
				serviceSession.setShop_code(body.getString("shopCode"));
			}
			// 用户id
			if (body.containsKey("userId") && body.get("userId") != null) {
				serviceSession.setUser_id(body.getLongValue("userId"));
			}
			// 用户名称
			if (body.containsKey("userName") && body.get("userName") != null) {
				serviceSession.setUser_name(body.getString("userName"));
			}
			// 语言
			if (body.containsKey("locale") && body.get("locale") != null) {
				serviceSession.setLocale(body.getString("locale"));
			}
		}
		return serviceSession;
	}
}

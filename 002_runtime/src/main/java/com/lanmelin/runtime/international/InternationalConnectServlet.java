/*
 * Answers POST requests by forwarding the phone_prefix and phone_number parameters to a
 * DataProvider bean and writing its JSON text back as text/plain. The bean name comes from the
 * dataProviderName init parameter read in init. The bean is fetched from the Spring web
 * application context on every request rather than kept.
 */
package com.lanmelin.runtime.international;

import com.lanmelin.runtime.international.data.DataProvider;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class InternationalConnectServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;
	private String dataProviderName;

	@Override
	public void init(ServletConfig servletConfig) throws ServletException
	{
		super.init(servletConfig);
		// If the init parameter is absent, the name is null and the bean lookup on the first POST
		// fails.
		this.setDataProviderName(servletConfig.getInitParameter("dataProviderName"));
	}

	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// GET requests are ignored; rates are served only via POST
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
        PrintWriter out = response.getWriter();
        
        // Missing parameters arrive as null and are passed on unchanged, so the provider decides
        // how to handle them.
        String phone_prefix = request.getParameter("phone_prefix");
        String phone_number = request.getParameter("phone_number");
        String rates =   this.getJsonRates(phone_prefix, phone_number);
        response.setContentType("text/plain");
        out.print(rates);
        out.flush();
        out.close();
	}
	
	
	private String getJsonRates(String phonePrefix, String phoneNumber)
	{
		
		// Throws IllegalStateException when no root web application context is registered. getBean
		// throws when no bean has the configured name.
		ApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(this.getServletContext());
		DataProvider dataProvider = (DataProvider) context.getBean(this.getDataProviderName());
		return dataProvider.getJson(phonePrefix, phoneNumber);
	}


	public String getDataProviderName()
	{
		return dataProviderName;
	}


	public void setDataProviderName(String dataProviderName)
	{
		this.dataProviderName = dataProviderName;
	}

 

}

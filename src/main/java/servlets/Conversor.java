/*
 * Converts a temperature posted as "valor", on the scale coded by "tipo_temperatura", into
 * Celsius, Fahrenheit and Kelvin, and returns the three figures as a small HTML page. doPost
 * parses the number, works out the other two scales from it through Celsius, and then writes the
 * page. doGet only answers with a fixed greeting.
 */
package servlets;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class Conversor
 */
@WebServlet("/conversor_temperatura")
public class Conversor extends HttpServlet {
	private static final long serialVersionUID = 1L;
 
    public Conversor() {
        super();
    }


	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		PrintWriter pw = response.getWriter();
		pw.write("Hola desde el SERVLET. GET!");
	}
 
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// El string
		String valorTemperatura = request.getParameter("valor");
		// El tipo en combo
		String tipoTemperatura = request.getParameter("tipo_temperatura");
		// De String a Double
		double valorTemperaturaDouble = Double.parseDouble(valorTemperatura);
 
		
		PrintWriter respuesta = response.getWriter();
		
		// The three values start at 0, so a scale code that matches no branch leaves the page
		// showing 0 for every scale.
		double celsius = 0, fahrenheit = 0, kelvin = 0;
 
		// The codes are compared case-sensitively, so "C" falls through to the all-zero case.
		if (tipoTemperatura.equals("c")) {
			celsius = valorTemperaturaDouble;
			// Example: 100 °C gives 100 × 1.8 + 32 = 212 °F and 100 + 273.15 = 373.15 K.
			fahrenheit = (celsius * 1.8) + 32;
			kelvin = celsius + 273.15;
		} else if (tipoTemperatura.equals("k")) {
			kelvin = valorTemperaturaDouble;
			celsius = kelvin - 273.15;
			fahrenheit = (celsius * 1.8) + 32;
		} else if (tipoTemperatura.equals("f")) {
			fahrenheit = valorTemperaturaDouble;
			// Fahrenheit input is turned into Celsius first, so 50 °F gives (50 − 32) / 1.8 = 10
			// °C and then 283.15 K.
			celsius = (fahrenheit - 32) / 1.8;
			kelvin = celsius + 273.15;
 
		}
		
		// Esto es para Cabecera
		respuesta.println("<!DOCTYPE html>");
		respuesta.print("<html>");
		respuesta.println("<head>");
		respuesta.println("<meta charset=\"UTF-8\">");
		respuesta.println("<title>Convertidor!</title>");
		respuesta.println("</head>");
		
		// Cuerpo
		respuesta.println("<body>");
			
			respuesta.println("En grados Celsius: " + celsius);
			respuesta.println("<br>");
			
			respuesta.println("En grados Fharenheit: " + fahrenheit);
			respuesta.println("<br>");
			
			respuesta.println("En grados kelvin: " + kelvin);
		
		
		respuesta.println("</body>");
		
		// Pié
		respuesta.println("</html>");
		
	}

}
